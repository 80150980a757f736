/*
 * Gives any Iterable a toString that lists its elements in iteration order, separated by commas.
 */
package unnamed;

import java.util.Iterator;

public abstract class IterableToString implements Iterable {

   @Override
   public final String toString() {
      Iterator iterator = this.iterator();
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      boolean first = true;

      while(iterator.hasNext()) {
         Object element = iterator.next();
         // The separator goes before every element except the first, so an empty iterable prints
         // "[]" and a single element prints "[a]".
         if(!first) {
            builder.append(", ");
         }

         builder.append(element);
         first = false;
      }

      builder.append(']');
      return builder.toString();
   }
}
