package wq

/** Room entity `TagRecipeCrossRef`: a recipe listed under a tag. */
data class RecipeTagLink(@JvmField val tagId: Long, @JvmField val recipeId: Long)
