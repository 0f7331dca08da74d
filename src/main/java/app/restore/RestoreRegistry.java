/*
 * Keeps an owner and an insertion-ordered set of classes, so duplicates are dropped and the order
 * of adding is kept.
 */
package app.restore;

import java.util.LinkedHashSet;

/** The classes to recreate when the saved state is restored. */
public class RestoreRegistry {
    public final Object owner;
    public final LinkedHashSet classes = new LinkedHashSet();

    public RestoreRegistry(Object owner) {
        this.owner = owner;
    }
}
