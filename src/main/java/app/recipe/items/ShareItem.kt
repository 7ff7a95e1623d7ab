package app.recipe.items

import android.content.Intent
import app.coroutines.emitInScope
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.full.RecipeViewModel

/** The share row: its button shares the recipe's title and address through the screen's intents. */
class ShareItem(val recipe: Recipe, val viewModel: RecipeViewModel) {
    val canShare = recipe.url != null

    fun onShare() {
        val url = recipe.url ?: return
        val send = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, "${recipe.title} $url")
            .putExtra(Intent.EXTRA_TITLE, recipe.title)
            .setType("text/plain")
        viewModel.intentEvents.emitInScope(viewModel, Intent.createChooser(send, recipe.title))
    }
}
