package entities

import java.time.Instant

/** Room entity `SearchHistoryItem`: a recipe opened from the search, and when. */
data class SearchHistoryItem(
    val recipeId: Long,
    val timestamp: Instant?,
)
