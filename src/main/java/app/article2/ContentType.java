/*
 * Names two content types, each with a plural label that toString returns.
 */
package app.article2;

public enum ContentType {
    ARTICLE("articles"),
    RECIPE("recipes");

    public final String label;

    ContentType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
