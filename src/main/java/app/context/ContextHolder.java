/*
 * Holds one context reference, typed as Object and open to reassignment.
 */
package app.context;

/** Holds a context. */
public class ContextHolder {
    public Object context;

    public ContextHolder(Object context) {
        this.context = context;
    }
}
