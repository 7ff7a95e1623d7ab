/*
 * Raw Comparator whose rule is fixed by the kind given at construction: kind 0 orders
 * FilterMapPair values by span length, and any other kind orders lists by their first elements as
 * Ordering.Key.
 */
package app.compat;

import app.order.Ordering;
import app.pair.FilterMapPair;

import java.util.Comparator;
import java.util.List;

public final class SortComparator implements Comparator {
   public final int kind;

   @Override
   public final int compare(Object first, Object second) {
      int result;
      FilterMapPair firstPair;
      FilterMapPair secondPair;
      switch(this.kind){
      case 0:{
         firstPair = (FilterMapPair)first;
         secondPair = (FilterMapPair)second;
         // Example: a first pair spanning 2 to 7 has length 5 and a second spanning 1 to 3 has
         // length 2, so 5 - 2 = 3 and the first sorts after the second; start and end must each
         // hold a Number or a ClassCastException follows.
         result = ((Number)firstPair.end).intValue() - ((Number)firstPair.start).intValue() - (((Number)secondPair.end).intValue()
               - ((Number)secondPair.start).intValue());
         return result;
      }
      default:{
         List firstList = (List)first;
         List secondList = (List)second;
         // Only index 0 is compared, so an empty list throws IndexOutOfBoundsException.
         result = ((Ordering.Key)firstList.get(0)).compareTo((Ordering.Key)secondList.get(0));
         return result;
      }
      }
   }

   public SortComparator(int kind) {
      this.kind = kind;
   }
}
