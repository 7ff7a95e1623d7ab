/*
 * Declares the single method through which a component injects dependencies into a
 * RecipeListFragment.
 */
package com.garritia.tdg.view.channel.lists.recipe;

public interface RecipeListFragment_GeneratedInjector {
  void injectRecipeListFragment(RecipeListFragment recipeListFragment);
}
