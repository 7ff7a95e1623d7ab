/*
 * Looks up a key in a recipe's tags and returns the first value, or null if there is none.
 */
package app.article2

import com.gardenor.food.model.Recipe

class FirstTagLookup(private val recipe: Recipe) : (String) -> String? {
    override fun invoke(tagsKey: String): String? {
        return recipe.tags[tagsKey].firstOrNull()
    }
}
