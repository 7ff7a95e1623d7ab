/*
 * Injection contract whose target is a BaseRecipeDisplayActivity instance.
 */
package app.recipe2;

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity;

public interface  RecipeActivityInjector {
  void inject(BaseRecipeDisplayActivity activity);
}
