package listing

import com.gardenor.food.model.AbstractRecipe
import recipes.RecipeItem

/** What a list of recipes does with its cards. */
object RecipeListing {

    /** Opens the recipes of a list, and toggles their favorite. */
    interface RecipeOpener : RecipeItem.Listener {
        /** The card's favorite button was clicked. */
        fun emitOpenRequest(item: AbstractRecipe)

        /** The card was clicked: opens the recipe. */
        fun open(item: AbstractRecipe)

        override fun onRecipeClicked(recipe: AbstractRecipe) = open(recipe)
    }
}
