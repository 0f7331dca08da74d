package registry;

/** The process-wide task registry; nothing is registered in it. */
public final class Registry {
}
