package entities

/** Room entity `RecipeListCrossRef`: a recipe (recipeId) listed on a cached page. */
data class RecipeListCrossRef(
    val requestPageId: String?,
    val recipeId: Long,
)
