package entities

import com.gardenor.food.model.Photo
import java.time.Instant

/**
 * Room entity `RecipePhoto`: a member's photo of a recipe at its position on its page, the photo
 * flattened into the `real` columns; an id of 0 lets the database give one.
 */
data class RecipePhoto(
    val id: Long = 0,
    val order: Int,
    val savedTimestamp: Instant?,
    val photo: Photo?,
)
