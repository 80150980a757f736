/*
 * Walks one of three sources chosen by kind: kind 0 reads an IndexedList through size and get,
 * kind 1 reads an Object array, and any other kind reads a ViewGroup's children. index is the
 * position of the next element; hasNext compares it to the source's length. Only the ViewGroup
 * form supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IndexedIterator implements Iterator<Object> {
   public int index;
   public final int kind;
   public final Object source;


   public IndexedIterator(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final boolean hasNext() {
      int kind = this.kind;
      boolean result = false;
      Object source = this.source;
      switch(kind) {
         case 0:
            if(this.index < ((IndexedList)source).size()) {
               result = true;
            }

            return result;
         case 1:
            if(this.index < ((Object[])source).length) {
               result = true;
            }

            return result;
         default:
            if(this.index < ((ViewGroup)source).getChildCount()) {
               result = true;
            }

            return result;
      }
   }

   @Override
   public final Object next() {
      int kind = this.kind;
      Object source = this.source;
      switch(kind) {
         case 0:
            if(!this.hasNext()) {
               throw new NoSuchElementException();
            }

            int position = this.index++;
            return ((IndexedList)source).get(position);
         case 1:
            try {
               return ((Object[])source)[this.index++];
            } catch (ArrayIndexOutOfBoundsException e) {
               // The failed read has already advanced the index, so it is stepped back before
               // NoSuchElementException is thrown.
               --this.index;
               throw new NoSuchElementException(e.getMessage());
            }
         default:
            View child = ((ViewGroup)source).getChildAt(this.index++);
            if(child == null) {
               throw new IndexOutOfBoundsException();
            } else {
               return child;
            }
      }
   }

   @Override
   public final void remove() {
      switch(this.kind) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         case 1:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            ((ViewGroup)this.source).removeViewAt(--this.index);
      }
   }
}
