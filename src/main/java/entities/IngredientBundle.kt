package entities

import com.gardenor.food.model.Ingredient

/** Room entity `RecipeIngredient`: an ingredient of a group at its position, unit and image flattened. */
data class IngredientBundle(
    val id: Long = 0,
    val ingredientGroupId: Long,
    val order: Int,
    val ingredient: Ingredient?,
)
