package favorite

import com.gardenor.food.model.AbstractRecipe

/** The recipes of a favorites list (a service's share of them), once read. */
sealed class Favorites {

    object Loading : Favorites()

    data class Recipes(val recipes: List<AbstractRecipe>) : Favorites()
}
