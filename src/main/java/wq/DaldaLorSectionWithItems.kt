package wq

/** A channel's section read back with its highlighted recipes and documents and its categories. */
data class DaldaLorSectionWithItems(
    val section: DaldaLorSection,
    val recipes: List<HighlightRecipeEntry>,
    val documents: List<HighlightDocumentEntry>,
    val recipeCategories: List<DaldaLorRecipeCategoryEntry>,
)
