/*
 * Base of the read-only lists. Subclasses supply size and get, and most queries here, from indexOf
 * to equals and hashCode, are built on those two calls. Every mutator throws, and iterators come
 * from ImmutableListIterator, which cannot change the list either. subList returns the list
 * itself, the shared empty list, or a SubList view.
 */
package support;

import common.ActionHelper;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableItemList extends SearchQueryListener implements List, RandomAccess {
    /**
     * One instance serves every empty list, because with size 0 its position can never move.
     */
    public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(ArrayBackedList.EMPTY, 0);

    /**
     * Goes through listIterator(0), so the same bounds check applies.
     */
    @SuppressWarnings("unchecked")
    public final Iterator iterator() {
        return this.listIterator();
    }

    /**
     * Fallback that copies one element at a time through get; target must hold at least size
     * entries. ArrayBackedList replaces it with a single System.arraycopy.
     */
    public int copyInto(Object[] target) {
       int size = this.size();
       for (int index = 0; index < size; ++index) {
           target[index] = this.get(index);
       }
       return size;
    }

    /** @throws UnsupportedOperationException always */
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    /** @throws UnsupportedOperationException always */
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    /** @throws UnsupportedOperationException always */
    public final boolean addAll(int index, Collection newElements) {
        throw new UnsupportedOperationException();
    }

    /** @throws UnsupportedOperationException always */
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    /**
     * A null argument returns -1 at once, so a null element is never found here or by contains. A
     * match is decided by the argument's equals.
     */
    public final int indexOf(Object object) {
        if (object == null) {
            return -1;
        }
        int size = this.size();
        for (int index = 0; index < size; ++index) {
            if (object.equals(this.get(index))) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Scans from the end, so the highest match wins: in [a, b, a], a gives 2 here but 0 from
     * indexOf.
     */
    public final int lastIndexOf(Object object) {
        if (object == null) {
            return -1;
        }
        for (int index = this.size() - 1; index >= 0; --index) {
            if (object.equals(this.get(index))) {
                return index;
            }
        }
        return -1;
    }

    public final boolean contains(Object object) {
        return this.indexOf(object) >= 0;
    }

    /**
     * Bounds are checked against size first. With size 5, the range (0, 5) returns this, (2, 2)
     * returns ArrayBackedList.EMPTY, and (1, 4) returns a SubList with offset 1 and length 3.
     */
    public ImmutableItemList subList(int fromIndex, int toIndex) {
        ActionHelper.checkRangeIndexes(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        return length == this.size() ? this : (length == 0 ? ArrayBackedList.EMPTY : new SubList(this, fromIndex, length));
    }

    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    /**
     * start may equal size, which places the cursor after the last element. Any value outside
     * 0..size throws IndexOutOfBoundsException.
     */
    public final ImmutableListIterator listIterator(int start) {
        int count = this.size();
        if (start >= 0 && start <= count) {
            return this.isEmpty() ? EMPTY_ITERATOR : new ImmutableListIterator(this, start);
        } else {
            throw new IndexOutOfBoundsException(ActionHelper.badIndexMessage("index", start, count));
        }
    }

    /**
     * Equal to any List with the same size and pairwise equal elements, where null matches null.
     * RandomAccess lists are compared by index; other lists are walked with two iterators.
     */
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof List) {
               List<?> list = (List<?>) object;
               int count = this.size();
               if (count == list.size()) {
                  if (list instanceof RandomAccess) {
                     for (int index = 0; index < count; ++index) {
                        Object left = this.get(index);
                        Object right = list.get(index);
                        if (left != right && (left == null || !left.equals(right))) {
                           return false;
                        }
                     }
                     return true;
                  } else {
                     ImmutableListIterator leftIter = this.listIterator(0);
                     Iterator rightIter = list.iterator();
                     Object left;
                     Object right;
                     // The loop exits on the first unequal pair, which falls through to false. If
                     // the left side runs out first, the result is true only when the right side
                     // is also exhausted.
                     do {
                        if (!leftIter.hasNext()) {
                           return !rightIter.hasNext();
                        }
                        if (!rightIter.hasNext()) {
                           break;
                        }
                        left = leftIter.next();
                        right = rightIter.next();
                     } while (left == right || left != null && left.equals(right));
                  }
               }
            }
  
            return false;
        }
     }
  
     /**
      * Folds as in List.hashCode, so [a, b] gives 31 * (31 + a.hashCode()) + b.hashCode(). Every
      * element must be non-null, because hashCode is called on it directly.
      */
     public final int hashCode() {
        int size = this.size();
        int hash = 1;
        for (int index = 0; index < size; ++index) {
           hash = 31 * hash + this.get(index).hashCode();
        }
        return hash;
     }
}
