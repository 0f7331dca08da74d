/*
 * Base for iterators that never remove. variant is stored for subclasses, but it only chooses
 * between two branches of remove that throw the same exception.
 */
package support;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    public final int variant;

    public ReadOnlyIterator(int variant) {
        this.variant = variant;
    }

    /** @throws UnsupportedOperationException always */
    @Override
    public final void remove() {
        switch (variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
