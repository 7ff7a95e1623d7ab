/*
 * Minimal sized collection contract: emptiness, size, and appending itself to a StringBuilder.
 */
package app.stream;

public interface SizedCollection {
   boolean isEmpty();

   void appendTo(StringBuilder builder, String separator, String suffix);

   int size();
}
