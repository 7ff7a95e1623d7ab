/*
 * Fetches today's recipes from the data store, ignoring the Unit key.
 */
package app.store

import app.network.RecipeDataStore

class TodayRecipesFetcher(
    private val source: RecipeDataStore
) {
    suspend operator fun invoke(key: Unit) = source.fetchTodayRecipes()
}
