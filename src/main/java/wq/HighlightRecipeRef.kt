package wq

/**
 * Room entity `HighlightRecipe`: a recipe highlighted in a channel's section, at its position
 * (order) among the section's highlights.
 */
data class HighlightRecipeRef(
    val channelId: Long,
    val sectionId: Long,
    val recipeId: Long,
    val order: Int,
)
