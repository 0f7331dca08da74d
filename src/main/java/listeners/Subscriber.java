package listeners;

/** A listener kept in a kind 10 wrapper's set. */
public interface Subscriber {
}
