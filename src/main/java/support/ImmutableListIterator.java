/*
 * Cursor over an ImmutableItemList that reads through get and cannot change the list. position
 * sits between elements: next reads at position and then advances, while previous steps back and
 * then reads, so a next followed by a previous returns the same element.
 */
package support;

import common.ActionHelper;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends ReadOnlyIterator implements ListIterator {
   /**
    * Captured once in the constructor; hasNext compares against it rather than asking the list
    * again.
    */
   public final int size;
   public int position;
   public final ImmutableItemList list;

   public ImmutableListIterator(ImmutableItemList itemList, int start) {
      super(0);
      int length = itemList.size();
      if (start >= 0 && start <= length) {
         this.size = length;
         this.position = start;
         this.list = itemList;
      } else {
         throw new IndexOutOfBoundsException(
            ActionHelper.badIndexMessage("index", start, length));
      }
   }

   public boolean hasNext() {
      return this.position < this.size;
   }

   public Object next() {
      if (!this.hasNext()) {
         throw new NoSuchElementException();
      } else {
         return this.elementAt(this.position++);
      }
   }

   public int nextIndex() {
      return this.position;
   }

   public boolean hasPrevious() {
      return this.position > 0;
   }

   /**
    * With size 3 and start 3, hasNext is false, and previous returns index 2 and leaves position
    * at 2.
    */
   public Object previous() {
      if (!this.hasPrevious()) {
         throw new NoSuchElementException();
      } else {
         return this.elementAt(--this.position);
      }
   }

   public int previousIndex() {
      return this.position - 1;
   }

   /** @throws UnsupportedOperationException always */
   public final void set(Object e) {
      throw new UnsupportedOperationException();
   }

   /** @throws UnsupportedOperationException always */
   public final void add(Object e) {
      throw new UnsupportedOperationException();
   }

   public final Object elementAt(int index) {
      return this.list.get(index);
   }
}
