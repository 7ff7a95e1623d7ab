/*
 * Captures a DaldaLorDao2 and a result page. Only invoke passes them to the static
 * DaldaLorDao.storePage, with the continuation cast to mw.d_2.
 */
package app.articles2;

/**
 * Defers DaldaLorDao.storePage for dao and page until invoked.
 */
public final class ResultPageCall implements uw.l_2 {
	public final app.articles2.DaldaLorDao2 dao;
	public final com.gardenor.food.model.ResultPage page;

	public ResultPageCall(app.articles2.DaldaLorDao2 dao, com.gardenor.food.model.ResultPage page) {
		this.dao = dao;
		this.page = page;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.DaldaLorDao.storePage(dao, page, (mw.d_2) continuation);
	}
}
