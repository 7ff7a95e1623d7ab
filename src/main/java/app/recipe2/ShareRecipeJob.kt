/*
 * Builds a share intent for a recipe that has a URL and emits it on the view model's intent
 * events.
 */
package app.recipe2

import app.recipe.createRecipeShareIntent
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.tagging.source.RecipeSource

class ShareRecipeJob(private val viewModel: RecipeViewModel, private val recipe: Recipe) {
    suspend fun run() {
        // The pending refresh is flagged even when the recipe has no URL and nothing is shared.
        viewModel.hasPendingRefresh.set(true)
        recipe.url?.let { url ->
            val context = viewModel.context
            val taggingDao = viewModel.taggingDao
            val source = viewModel.source as RecipeSource
            val bundle = recipe.createAnalyticsBundle()
            val intentFlow = viewModel.intentEvents
            // The analytics bundle, the tagging DAO and the source are passed along with the
            // recipe id, title and URL to build the intent.
            val shareIntent = createRecipeShareIntent(context, taggingDao, recipe.id, recipe.title, url, bundle, source)
            intentFlow.emit(shareIntent)
        }
    }
}
