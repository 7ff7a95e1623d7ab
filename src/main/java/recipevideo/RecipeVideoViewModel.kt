package recipevideo

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import kotlinx.coroutines.flow.StateFlow

/**
 * A video recipe card in a horizontal list (home's today row): the recipe, whether it is a favorite,
 * and the list's view model, told of a tap on the card.
 */
class RecipeVideoViewModel(
    val recipe: LightRecipe,
    val isFavorite: StateFlow<Boolean>,
    private val listener: Listener,
) {

    interface Listener {
        /** The card was tapped: the recipe opens among the list's recipes. */
        fun onItemClicked(item: AbstractRecipe)

        fun onRecipeSelected(item: AbstractRecipe)

        fun onRecipeIdSelected(item: AbstractRecipe)
    }

    fun onClick() = listener.onItemClicked(recipe)
}
