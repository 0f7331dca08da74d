/*
 * Forwards hasNext and next to the set's iterator. remove keeps Iterator's default, which throws
 * UnsupportedOperationException.
 */
package collections;

import java.util.Iterator;

/** Iterates a SmallSet. */
public class SmallSetIterator implements Iterator {
    public final Iterator iterator;

    public SmallSetIterator(SmallSet set) {
        this.iterator = set.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
