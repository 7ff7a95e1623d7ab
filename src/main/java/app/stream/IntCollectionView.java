/*
 * Sized collection of int values that supports membership tests and export to an array.
 */
package app.stream;

public interface IntCollectionView extends SizedCollection {
   boolean containsInt(int value);

   int[] toArray();
}
