package entities

/** Room entity `RecipeIngredientGroup`: a titled group of a recipe's ingredients at its position. */
data class IngredientGroupEntity(
    val id: Long = 0,
    val recipeId: Long,
    val title: String?,
    val order: Int,
)
