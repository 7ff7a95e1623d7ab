package favorite

import com.gardenor.food.model.AbstractRecipe

/** The member's favorite recipes, once read. */
sealed class Favorites {

    object Loading : Favorites()

    data class Recipes(val recipes: List<AbstractRecipe>) : Favorites()
}
