/*
 * Captures a recipe DAO, a request key and a result page so that RecipeRepository.storeResultPage
 * runs only when invoke is called. The continuation argument is cast to
 * kotlin.coroutines.Continuation before it is passed on.
 */
package app.articles2;

public final class ResultPageRequestCall implements kotlin.jvm.functions.Function1 {
	public final app.articles2.RecipeDaoImpl dao;
	public final com.gardenor.food.store.RequestKey requestKey;
	public final com.gardenor.food.model.ResultPage page;

	public ResultPageRequestCall(app.articles2.RecipeDaoImpl dao, com.gardenor.food.store.RequestKey requestKey, com.gardenor.food.model.ResultPage page) {
		this.dao = dao;
		this.requestKey = requestKey;
		this.page = page;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.RecipeRepository.storeResultPage(dao, requestKey, page, (kotlin.coroutines.Continuation) continuation);
	}
}
