package app.articles2;

import com.gardenor.food.model.Recipe;

/**
 * Defers RecipeRepository.updateRecipe until invoke supplies the continuation; a completion of any other
 * type fails the cast.
 */
public final class RecipeUpdateCall implements kotlin.jvm.functions.Function1 {
    public final RecipeDaoImpl dao;
    public final Recipe recipe;

    public RecipeUpdateCall(RecipeDaoImpl recipeDaoImpl, Recipe recipe) {
        this.dao = recipeDaoImpl;
        this.recipe = recipe;
    }

    @Override
    public final Object invoke(Object completion) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        RecipeDaoImpl dao = this.dao;
        return RecipeRepository.updateRecipe(dao, this.recipe, continuation);
    }
}
