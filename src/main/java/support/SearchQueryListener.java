/*
 * Gives read-only collections a common base: the six mutators are final and always throw
 * UnsupportedOperationException, so no subclass can make them work. Subclasses supply iteration,
 * size and isPartialView, and may expose a backing array.
 */
package support;

import java.util.AbstractCollection;
import java.util.Collection;

/**
 * An immutable collection: every mutator throws. backingArray() is the array the elements are kept
 * in from arrayStart() to arrayEnd(), or null when they are not kept in one.
 */
public abstract class SearchQueryListener extends AbstractCollection {

    /**
     * Null by default. A subclass that returns an array must also override arrayStart and
     * arrayEnd, because the defaults throw.
     */
    public Object[] backingArray() {
        return null;
    }

    public int arrayStart() {
        throw new UnsupportedOperationException();
    }

    public int arrayEnd() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isPartialView();

    @Override
    public final boolean add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
