/*
 * Captures dao, id and items so that RecipeRepository.storeList runs only when invoke is called
 * with a continuation.
 */
package app.articles2;

public final class ListCall implements uw.l_2 {
	public final app.articles2.RecipeDaoImpl dao;
	public final long id;
	public final java.util.List items;

	public ListCall(app.articles2.RecipeDaoImpl dao, long id, java.util.List items) {
		this.dao = dao;
		this.id = id;
		this.items = items;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.RecipeRepository.storeList(dao, id, items, (mw.d_2) continuation);
	}
}
