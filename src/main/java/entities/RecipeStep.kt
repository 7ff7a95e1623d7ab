package entities

import com.gardenor.food.model.Step

/** Room entity `RecipeStep`: a step of a recipe at its position (order); an id of 0 lets the database give one. */
data class RecipeStep(
    val id: Long = 0,
    val recipeId: Long,
    val order: Int,
    val step: Step?,
)
