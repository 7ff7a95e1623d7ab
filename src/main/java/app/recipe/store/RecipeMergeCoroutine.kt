/*
 * Merges a recipe into the repository; the key argument is not used.
 */
package app.recipe.store

import app.articles2.RecipeRepository
import com.gardenor.food.model.Recipe

class RecipeMergeCoroutine(
    private val repository: RecipeRepository
) {
    suspend operator fun invoke(key: Long, recipe: Recipe) {
        repository.mergeRecipe(recipe)
    }
}
