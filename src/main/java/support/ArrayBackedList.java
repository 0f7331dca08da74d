/*
 * Read-only list over the first length slots of an array, with EMPTY as a shared instance of size
 * zero.
 */
package support;

import common.ActionHelper;

public final class ArrayBackedList extends ImmutableItemList {
   public final transient Object[] elements;
   public final transient int length;
   public static final ArrayBackedList EMPTY = new ArrayBackedList(new Object[0], 0);

   /**
    * The array is stored as given. numElements may be smaller than its length, and slots at or
    * past numElements are never returned.
    */
   public ArrayBackedList(Object[] elements, int numElements) {
      this.elements = elements;
      this.length = numElements;
   }

   public Object get(int index) {
      ActionHelper.checkElementIndex(index, this.length);
      return this.elements[index];
   }

   /**
    * target needs room for length entries from index 0, or System.arraycopy throws
    * IndexOutOfBoundsException. The return value is the count copied.
    */
   public int copyInto(Object[] target) {
       Object[] source = this.elements;
       int count = this.length;
       System.arraycopy(source, 0, target, 0, count);
       return count;
    }

   public Object[] backingArray() {
      return this.elements;
   }

   public int arrayStart() {
      return 0;
   }

   public int arrayEnd() {
      return this.length;
   }

   public final boolean isPartialView() {
      return false;
   }

   public int size() {
      return this.length;
   }
}
