/*
 * Base for recipe models. Equality and hashing use only the id. The image source is derived from
 * the recipe's photo, falling back to the video's cover, and the rating ratio from vote counts.
 * Both are derived values, not stored state. The analytics bundle reports whether the recipe has a
 * picture and a video, and adds a sponsored name when the recipe has a user and isAvailable holds.
 */
package com.gardenor.food.model

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.article2.Checkable
import app.article2.PhotoHolder
import app.article2.Timestamped
import app.article2.UserOwned
import app.article2.PhotoImages
import app.imageloader.ImageSource
import kotlinx.serialization.Serializable
import java.time.Duration

@Serializable(with = AbstractRecipeSerializer::class)
abstract class AbstractRecipe : VideoEntity, Parcelable, Timestamped, UserOwned,
    PhotoHolder, Checkable {

    abstract val totalVotes: Long
    abstract val positiveVotes: Long
    override abstract val video: Video?
    abstract val duration: Duration
    abstract val servings: Int?
    abstract val isLocked: Boolean
    abstract val service: RecipeService

    abstract fun setService(service: RecipeService.Some)

    override fun equals(other: Any?): Boolean {
        return other is AbstractRecipe && id == other.id
    }

    /**
     * Hashes only the id, so it stays consistent with equals.
     */
    override fun hashCode(): Int = id.hashCode()

    fun createAnalyticsBundle(): Bundle {
        return bundleOf(
            "Recipe_ID" to id.toString(),
            "Recipe_Has_Pic" to ("Yes".takeIf { imageRef !is ImageSource.EmptySource } ?: "No"),
            "Recipe_has_video" to ("No".takeIf { video == null } ?: "Yes"),
            "Recipe_Title" to title
        ).apply {
            // The "sponsored" key is added only when a user exists and isAvailable is true.
            user?.let { if (isAvailable) putString("sponsored", it.displayName) }
        }
    }

    /**
     * Recomputed from the main photo (the cover, else the video's cover) on every access.
     */
    val imageRef: ImageSource<*>
        get() = PhotoImages.toImageSource(photo ?: video?.cover)

    /**
     * Zero votes gives 0.0 instead of dividing by zero. For example, 3 positive out of 4 total
     * gives 0.75.
     */
    val ratingRatio get() = if (totalVotes == 0L) 0.0 else (positiveVotes.toDouble() / totalVotes)
}
