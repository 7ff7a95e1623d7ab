/*
 * Holds a RecipeDaoImpl and a LightRecipe. Once invoke gets the continuation, it calls
 * RecipeDao.insertLightRecipe with them and returns that result unchanged.
 */
package app.articles2;

import com.gardenor.food.model.LightRecipe;

public final class SaveRecipeCall implements uw.l_2 {
    public final RecipeDaoImpl dao;
    public final LightRecipe recipe;

    public SaveRecipeCall(RecipeDaoImpl dao, LightRecipe recipe) {
        this.dao = dao;
        this.recipe = recipe;
    }

    @Override
    public final Object invoke(Object completion) {
        mw.d_2 continuation = (mw.d_2) completion;
        RecipeDaoImpl dao = this.dao;
        return RecipeDao.insertLightRecipe(dao, this.recipe, continuation);
    }
}
