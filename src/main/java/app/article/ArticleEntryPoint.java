/*
 * Type that ActivityInjectListener casts the generated component to before calling inject.
 */
package app.article;

public interface ArticleEntryPoint {
	void inject();
}
