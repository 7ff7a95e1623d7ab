package app.article2

import java.time.Instant

/**
 * Room entity `RecipeRating`: the user's rating of a recipe, whether it was tracked (sent to the
 * analytics once) and when it was rated or fetched (column `timestamp`).
 */
data class RecipeRating(
    val recipeId: Long,
    val rating: Int,
    val tracked: Boolean = false,
    val ratedAt: Instant? = null,
)
