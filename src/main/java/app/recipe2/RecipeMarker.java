/*
 * Empty marker interface; it declares no methods of its own.
 */
package app.recipe2;

public interface  RecipeMarker {
}
