/*
 * An AbstractList whose size() is final and delegates to getSize; subclasses still supply get.
 */
package collections;

import java.util.AbstractList;

/** A read-only list whose size comes from getSize(). */
public abstract class BaseList extends AbstractList {

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
