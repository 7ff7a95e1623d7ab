package wq

/** A highlighted recipe read back with its recipe, or a null recipe when its row is gone. */
data class HighlightRecipeEntry(
    val ref: HighlightRecipeRef,
    val recipe: LightRecipeWithUser?,
)
