package app.scope;

/** The context a flow collects in. */
public class ScopedContext {
}
