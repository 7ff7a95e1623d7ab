/*
 * Injection contract that takes a RecipeActivity as its target.
 */
package app.recipe2;

import com.gardenor.food.recipe.full.RecipeActivity;

public interface  RecipeActivityEntryPoint {
  void inject(final RecipeActivity recipeActivity);
}
