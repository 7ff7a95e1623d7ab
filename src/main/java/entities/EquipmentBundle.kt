package entities

import com.gardenor.food.model.Equipment

/** Room entity `RecipeEquipment`: a piece of a recipe's equipment at its position, image flattened. */
data class EquipmentBundle(
    val id: Long = 0,
    val recipeId: Long,
    val order: Int,
    val equipment: Equipment?,
)
