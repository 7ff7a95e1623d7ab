package app.list

import com.gardenor.food.model.AbstractRecipe
import recipes.RecipeItem

/** The owner of a list's recipe cards: a tap opens the recipe, the card's button toggles its favorite. */
interface RecipeCardListener : RecipeItem.Listener {
    fun onRecipeClick(item: AbstractRecipe)

    fun onFavoriteToggle(item: AbstractRecipe)

    override fun onRecipeClicked(recipe: AbstractRecipe) = onRecipeClick(recipe)
}
