package wq

import com.gardenor.food.model.DaldaLorRecipeCategory

/**
 * Room entity `DaldaLorRecipeCategory`: a recipe category of a channel's recipes section (sectionId
 * is the DaldaLorSection row's id), at its position (order) in the section.
 */
data class DaldaLorRecipeCategoryEntry(
    val channelId: Long,
    val sectionId: Long,
    val category: DaldaLorRecipeCategory?,
    val order: Int,
)
