package com.gardenor.food.model

import app.json.serializers.DurationAsMinutesSerializer
import com.gardenor.food.ads.AdsTargetingValue
import java.time.Duration
import java.time.Instant
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A recipe as lists show it: title, cover, video, rating and times, with its author.
 */
@Parcelize
@Serializable
@SerialName("recipe")
data class LightRecipe(
    @SerialName("@id")
    override val id: Long,
    override val title: String,
    val authorId: Long = 0,
    val isSponsored: Boolean = false,
    val rateTotal: Long = 0,
    val rateCount: Long = 0,
    val cover: Photo? = null,
    override val video: Video? = null,
    val cost: Int? = null,
    val difficulty: Int? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val totalTime: Duration? = null,
    @Transient
    val savedTimestamp: Instant? = null,
    val author: User? = null,
    /** Whether the member keeps it among the favorites, as the local favorites say. */
    @Transient
    val isFavorite: Boolean = false,
) : AbstractRecipe(), HighlightContent, PageContent, TagContent {

    override val totalVotes: Long get() = rateCount
    override val positiveVotes: Long get() = rateTotal
    override val duration: Duration get() = totalTime ?: Duration.ZERO
    override val servings: Int? get() = null
    override val isLocked: Boolean get() = false
    /** The ad targeting the API sends with the recipe; lists do not store it. */
    @IgnoredOnParcel
    val ads: Map<String, AdsTargetingValue> = emptyMap()

    override val adsTargetingValues: Map<String, AdsTargetingValue> get() = ads

    @IgnoredOnParcel
    @Transient
    override var service: RecipeService = RecipeService.None

    override fun setService(service: RecipeService.Some) {
        this.service = service
    }

    override fun getUser(): User? = author
    override fun getPhoto(): Photo? = cover
    override fun getTimestamp(): Instant? = savedTimestamp
    override fun isAvailable(): Boolean = isSponsored

    /** The same recipe with its author joined, as the cache reads it back. */
    fun withAuthor(author: User?) = LightRecipe(
        id, title, authorId, isSponsored, rateTotal, rateCount, cover, video, cost, difficulty,
        totalTime, savedTimestamp, author, isFavorite
    )

    override fun toString() = "LightRecipe(id=$id, title=$title)"
}
