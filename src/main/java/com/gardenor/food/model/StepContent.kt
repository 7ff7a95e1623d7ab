package com.gardenor.food.model

import android.os.Parcelable
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.core.text.HtmlCompat
import app.article2.StepContentSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The text of a step as the API sends it (possibly HTML).
 */
@Parcelize
@Serializable(with = StepContentSerializer::class)
data class StepContent(val source: String) : Parcelable {
    private val html: Spanned get() = HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /** The text as shown: markup rendered, embedded images left out (they leave a placeholder character). */
    val description: String get() = html.toString().replace("\uFFFC", "").trim()

    /** The first image the text embeds, if any. */
    val imageUrl: String? get() = html.let { it.getSpans(0, it.length, ImageSpan::class.java) }.firstOrNull()?.source
}
