/*
 * Nothing is stored at construction. Each invoke call starts a new store with the dao, request key
 * and page captured here.
 */
package app.articles2;

/**
 * Defers storing a daily recipes page to RecipeRepository. The untyped continuation is cast to
 * kotlin.coroutines.Continuation.
 */
public final class ReceitasDoDiaCall implements kotlin.jvm.functions.Function1 {
	public final app.articles2.RecipeDaoImpl dao;
	public final com.gardenor.food.store.RequestKey requestKey;
	public final com.gardenor.food.model.ResultReceitasDoDiaPage page;

	/**
	 * The constructor accepts only a FixedDataRequestKey, though the field holds it under the
	 * wider RequestKey type.
	 */
	public ReceitasDoDiaCall(app.articles2.RecipeDaoImpl dao, com.gardenor.food.store.FixedDataRequestKey requestKey, com.gardenor.food.model.ResultReceitasDoDiaPage page) {
		this.dao = dao;
		this.requestKey = requestKey;
		this.page = page;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.RecipeRepository.storeReceitasDoDiaPage(dao, requestKey, page, (kotlin.coroutines.Continuation) continuation);
	}
}
