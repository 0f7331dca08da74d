/*
 * Window of length elements of another read-only list, starting at offset. Every index is shifted
 * by offset before it reaches the original.
 */
package support;

import common.ActionHelper;

public final class SubList extends ImmutableItemList {
   public final ImmutableItemList original;
   public final transient int offset;
   public final transient int length;

   public SubList(ImmutableItemList original, int offset, int length) {
      this.original = original;
      this.offset = offset;
      this.length = length;
   }

   public int size() {
      return this.length;
   }

   public Object get(int index) {
      ActionHelper.checkElementIndex(index, this.length);
      return this.original.get(index + this.offset);
   }

   /**
    * Builds the new range on the original rather than on this view, so views never nest: with
    * offset 2, subList(1, 3) becomes original.subList(3, 5).
    */
   public final ImmutableItemList subList(int fromIndex, int toIndex) {
      ActionHelper.checkRangeIndexes(fromIndex, toIndex, length);
      return this.original.subList(fromIndex + this.offset, toIndex + this.offset);
   }

   public final boolean isPartialView() {
      return true;
   }

   public Object[] backingArray() {
      return this.original.backingArray();
   }

   /**
    * Adds offset to the original's arrayStart so the window maps onto the shared backing array;
    * arrayEnd minus arrayStart always equals length.
    */
   public int arrayStart() {
      return this.original.arrayStart() + this.offset;
   }

   public int arrayEnd() {
      return this.original.arrayStart() + this.offset + this.length;
   }
}
