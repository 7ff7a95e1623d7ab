package app.articles2;

/**
 * Defers DaldaLorDao.storeResultPage with this request key and page until it is invoked with a
 * continuation.
 */
public final class ResultPageSaveCall implements uw.l_2 {
	public final app.articles2.DaldaLorDao2 dao;
	public final com.gardenor.food.store.RequestKey requestKey;
	public final com.gardenor.food.model.ResultPage page;

	public ResultPageSaveCall(app.articles2.DaldaLorDao2 dao, com.gardenor.food.store.RequestKey requestKey, com.gardenor.food.model.ResultPage page) {
		this.dao = dao;
		this.requestKey = requestKey;
		this.page = page;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.DaldaLorDao.storeResultPage(dao, requestKey, page, (mw.d_2) continuation);
	}
}
