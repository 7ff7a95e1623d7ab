package recipes

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.StateFlow

/**
 * A recipe card of a list: the recipe, whether it is a favorite, who hears a tap on it, and
 * whether the card shows its favorite button.
 */
data class RecipeItem(
    val recipe: AbstractRecipe,
    val favorite: StateFlow<Boolean>,
    val listener: Listener,
    val showFavorite: Boolean,
) {
    interface Listener {
        fun onRecipeClicked(recipe: AbstractRecipe)
    }

    fun onClick() = listener.onRecipeClicked(recipe)
}
