package com.gardenor.food.model

import android.os.Parcelable
import app.article2.PossibleHtmlStringSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A text from the API that may hold HTML markup; the raw text is kept as it came.
 */
@Parcelize
@Serializable(with = PossibleHtmlStringSerializer::class)
data class PossibleHtmlString(val raw: String) : Parcelable {
    /** The stored form of the text, as the database columns hold it. */
    val value: String get() = raw

    override fun toString() = raw
}
