package com.gardenor.food.model

import android.os.Parcelable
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
    /** The step's text as shown, its markup rendered and its images left out. */
    val description: CharSequence
        get() = HtmlCompat.fromHtml(source.replace(IMAGE, ""), HtmlCompat.FROM_HTML_MODE_COMPACT).trim()

    /** The address of the first image the step's markup shows, if any. */
    val imageUrl: String?
        get() = IMAGE.find(source)?.groupValues?.get(1)

    private companion object {
        val IMAGE = Regex("<img[^>]*\\ssrc=[\"']([^\"']+)[\"'][^>]*>", RegexOption.IGNORE_CASE)
    }
}
