/*
 * Holds a recipe DAO and a light recipe so that RecipeRepository.storeLightRecipe runs only when
 * invoke is called, and it gets the continuation passed to invoke.
 */
package app.articles2;

public final class LightRecipeCall implements kotlin.jvm.functions.Function1 {
	public final app.articles2.RecipeDaoImpl dao;
	public final com.gardenor.food.model.LightRecipe recipe;

	public LightRecipeCall(app.articles2.RecipeDaoImpl dao, com.gardenor.food.model.LightRecipe recipe) {
		this.dao = dao;
		this.recipe = recipe;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.RecipeRepository.storeLightRecipe(dao, recipe, (kotlin.coroutines.Continuation) continuation);
	}
}
