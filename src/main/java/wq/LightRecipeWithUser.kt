package wq

import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.User

/**
 * A LightRecipe row read back with its author and, when the recipe is a favorite, its id
 * (isFavorite is null otherwise).
 */
data class LightRecipeWithUser(
    val recipe: LightRecipe,
    val author: User?,
    val isFavorite: Long?,
)
