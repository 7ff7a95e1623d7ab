/*
 * Holds a full recipe as the API sends it, with its ingredient groups read from the
 * "ingredientsByStep" key. savedTimestamp and isFavorite are transient, so decoding always leaves
 * them at their defaults and the app sets them itself. The getters map the fields onto
 * AbstractRecipe's votes, duration and servings. toLightRecipe builds the list form, which unwrap
 * returns.
 */
package com.gardenor.food.model

import app.json.serializers.DurationAsMinutesSerializer
import com.gardenor.food.ads.AdsTargetingValue
import java.time.Duration
import java.time.Instant
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A full recipe: what LightRecipe holds, plus its sheet (times, servings, nutrition), ingredients,
 * equipment, steps, advice and tags.
 */
@Parcelize
@Serializable
@SerialName("recipe")
data class Recipe(
    @SerialName("@id")
    override val id: Long,
    override val title: String,
    val url: String? = null,
    val header: String? = null,
    val rateTotal: Long = 0,
    val rateCount: Long = 0,
    val commentsCount: Int = 0,
    val author: User? = null,
    @Contextual
    val advice: Advice? = null,
    val adviceAuthor: User? = null,
    val cost: Int? = null,
    val difficulty: Int? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val totalTime: Duration? = null,
    val tags: List<Tag> = emptyList(),
    val ads: Map<String, AdsTargetingValue> = emptyMap(),
    val date: String? = null,
    val cover: Photo? = null,
    override val video: Video? = null,
    val timeDetails: RecipeTimeDetails? = null,
    val serving: Serving? = null,
    val nutritionalValues: NutritionalValues? = null,
    @SerialName("ingredientsByStep")
    val ingredientGroups: List<IngredientGroup> = emptyList(),
    val equipments: List<Equipment> = emptyList(),
    val steps: StepList = StepList(emptyList()),
    val isSponsored: Boolean = false,
    val canChangePortion: Boolean = false,
    @Transient
    val savedTimestamp: Instant? = null,
    /** Whether the member keeps it among the favorites, as the local favorites say. */
    @Transient
    val isFavorite: Boolean = false,
) : AbstractRecipe(), FullVersion {

    /**
     * totalVotes comes from rateCount and positiveVotes from rateTotal.
     */
    override val totalVotes: Long get() = rateCount
    override val positiveVotes: Long get() = rateTotal
    /**
     * A missing totalTime gives Duration.ZERO, so an unknown time reads the same as zero minutes.
     */
    override val duration: Duration get() = totalTime ?: Duration.ZERO
    /**
     * This is null when the recipe has no serving sheet or that sheet has no quantity.
     */
    override val servings: Int? get() = serving?.quantity
    override val isLocked: Boolean get() = false

    /** The recipe's ad targeting, by key. */
    override val adsTargetingValues: Map<String, AdsTargetingValue>
        get() = ads

    /** Every ingredient of every group, in order. */
    val ingredients: List<Ingredient> get() = ingredientGroups.flatMap { it.ingredients }

    /**
     * The service is neither serialized nor parcelled. A recipe that is decoded or read back from
     * a Parcel starts as None until setService is called.
     */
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

    /** The list form of this recipe, as pages and favorites store it. */
    fun toLightRecipe() = LightRecipe(
        id, title, author?.id ?: 0, isSponsored, rateTotal, rateCount, cover, video, cost,
        difficulty, totalTime, savedTimestamp, author
    )

    /**
     * The list form drops the sheet, ingredients, steps, tags and ads. Its authorId is author?.id,
     * or 0 with no author. isFavorite is not passed, so it is false even when this recipe's is
     * true.
     */
    override fun unwrap(): IndexedFoodEntity = toLightRecipe()

    override fun toString() = "Recipe(id=$id, title=$title)"
}
