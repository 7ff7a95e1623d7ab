package recipes

import com.gardenor.food.model.AbstractRecipe

/** Recipe rows of a list. */
object RecipeItemAdapter {
    /** What the owner of the rows does when a row is opened or its favorite button pressed. */
    interface RecipeItemActions : RecipeItem.Listener {
        fun onFavoriteToggle(item: AbstractRecipe)
        fun onOpenRecipe(item: AbstractRecipe)

        override fun onRecipeClicked(recipe: AbstractRecipe) = onOpenRecipe(recipe)
    }
}
