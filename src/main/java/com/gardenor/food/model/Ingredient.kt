/*
 * Holds one ingredient line, serializable under the name "ingredient" and parcelable, and serves
 * as a Tool whose label names it by its quantity.
 */
package com.gardenor.food.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One ingredient line: its names, quantity, unit and the raw text the quantity came from.
 */
@Parcelize
@Serializable
@SerialName("ingredient")
data class Ingredient(
    val singular: String? = null,
    val plural: String? = null,
    val quantity: Double? = null,
    val raw: String? = null,
    val alternative: String? = null,
    val singularComplement: String? = null,
    val pluralComplement: String? = null,
    val brand: String? = null,
    val unit: Unit? = null,
    override val image: Photo? = null,
) : Tool {
    /**
     * The plural is used only when quantity is above 1, so 1.0 or a null quantity gives singular.
     * When the chosen name is null the label falls back to raw, then to an empty string: quantity
     * 2.0 with plural null gives raw, not singular.
     */
    override val label: String get() = (if (quantity != null && quantity > 1) plural else singular) ?: raw ?: ""

    /**
     * The measure's names and abbreviation; it is parcelable but not a Tool.
     */
    @Parcelize
    @Serializable
    data class Unit(
        val singular: String? = null,
        val plural: String? = null,
        val abbreviation: String? = null,
    ) : android.os.Parcelable
}
