/*
 * Declares one accessor that returns an item's URL as a string.
 */
package app.article2;

public interface Linkable {
    String getUrl();
}
