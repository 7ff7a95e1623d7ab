/*
 * No-argument injection hook that the recipe fragment casts its component to.
 */
package app.recipe2;

public interface  RecipeFragmentInjector {
  void inject();
}
