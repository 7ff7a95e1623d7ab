/*
 * Captures a page DAO, an id and a list so that PageDaoBase.storeList runs only when invoke is
 * called with a continuation.
 */
package app.articles2;

public final class RatingUpdateCall implements uw.l_2 {
	public final app.articles2.PageDaoImpl dao;
	public final long id;
	public final java.util.List items;

	public RatingUpdateCall(app.articles2.PageDaoImpl dao, long id, java.util.List items) {
		this.dao = dao;
		this.id = id;
		this.items = items;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.PageDaoBase.storeList(dao, id, items, (mw.d_2) continuation);
	}
}
