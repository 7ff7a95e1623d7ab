package app.article

import android.content.Context
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.launchRecipe
import com.gardenor.food.tagging.source.RecipeSource

/**
 * Launches the recipe screen for an embedded recipe in the article
 * body. Wraps the recipe in `ItemInfo.Single.Item(recipe,
 * RecipeSource.ARTICLE, null)` and routes through
 * `Context.launchRecipe(...)`.
 */
internal class RecipeOpener(private val context: Context) : (AbstractRecipe) -> Unit {
    override fun invoke(recipe: AbstractRecipe) {
        // Every recipe opened here is tagged RecipeSource.ARTICLE, whatever screen hosts the
        // article. The third argument is always null.
        val item = ItemInfo.Single.Item(recipe, RecipeSource.ARTICLE, null)
        context.launchRecipe(item)
    }
}
