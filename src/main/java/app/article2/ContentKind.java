/*
 * Lists the three kinds of content: articles, recipes and tags.
 */
package app.article2;

public enum ContentKind {
    ARTICLE,
    RECIPE,
    TAG;

    ContentKind() {
    }
}
