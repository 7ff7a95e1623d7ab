package app.articles2;

import com.gardenor.food.model.Recipe;

/**
 * Defers RecipeDao.updateRecipe until invoke supplies the continuation; a completion of any other
 * type fails the cast.
 */
public final class RecipeUpdateCall implements uw.l_2 {
    public final RecipeDaoImpl dao;
    public final Recipe recipe;

    public RecipeUpdateCall(RecipeDaoImpl recipeDaoImpl, Recipe recipe) {
        this.dao = recipeDaoImpl;
        this.recipe = recipe;
    }

    @Override
    public final Object invoke(Object completion) {
        mw.d_2 continuation = (mw.d_2) completion;
        RecipeDaoImpl dao = this.dao;
        return RecipeDao.updateRecipe(dao, this.recipe, continuation);
    }
}
