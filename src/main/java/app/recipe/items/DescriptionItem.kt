package app.recipe.items

import android.content.Context
import com.gardenor.food.model.Recipe
import recipeitems.RecipeDescriptionItem
import recipeui.RecipeItemListener

/**
 * The recipe's description row: its title and, once the full recipe is known, its total time; the
 * cooking mode button goes to [listener]. [context] is the screen's, for the texts.
 */
class DescriptionItem(info: RecipeDescriptionItem, val listener: RecipeItemListener, val context: Context?) {
    val title: String = info.recipe.title
    val isPartial = info.isPartial
    val totalMinutes: Long? = (info.recipe as? Recipe)?.totalTime?.toMinutes()?.takeIf { it > 0 }
    val canCook = !isPartial && (info.recipe as? Recipe)?.steps?.isNotEmpty() == true

    fun onCookingMode() = listener.onCookingMode()
}
