package com.gardenor.food.model

import android.os.Parcelable
import com.garritia.tdg.R
import app.json.serializers.DurationAsMinutesSerializer
import java.time.Duration
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The times of a recipe by kind; iterating gives the kinds that have a time, in cooking order.
 */
@Parcelize
@Serializable
data class RecipeTimeDetails(
    @Serializable(with = DurationAsMinutesSerializer::class)
    val preparationTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val cookingTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val restingTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val fridgeTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val freezingTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val infuseTime: Duration? = null,
) : Parcelable, Iterable<Pair<RecipeTimeDetails.Kind, Duration>> {

    /** A kind of time, with the label that follows its duration. */
    enum class Kind(val labelRes: Int) {
        PREPARATION(R.string.recipe_time_preparation), COOKING(R.string.recipe_time_cooking),
        RESTING(R.string.recipe_time_resting), FRIDGE(R.string.recipe_time_fridge),
        FREEZING(R.string.recipe_time_freezing), INFUSE(R.string.recipe_time_infuse)
    }

    private fun entries(): List<Pair<Kind, Duration>> = listOfNotNull(
        preparationTime?.let { Kind.PREPARATION to it },
        cookingTime?.let { Kind.COOKING to it },
        restingTime?.let { Kind.RESTING to it },
        fridgeTime?.let { Kind.FRIDGE to it },
        freezingTime?.let { Kind.FREEZING to it },
        infuseTime?.let { Kind.INFUSE to it },
    )

    /** The sum of all times, or null when none is known. */
    val duration: Duration?
        get() = entries().takeIf { it.isNotEmpty() }?.fold(Duration.ZERO) { sum, (_, d) -> sum + d }

    override fun iterator() = entries().iterator()
}
