/*
 * Turns advice HTML into styled text: images are removed, and each link becomes a
 * DeeplinkClickableSpan or is dropped. Any exception falls back to the raw string, so an Advice is
 * still returned.
 */
package app.article2

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.URLSpan
import androidx.collection.arraySetOf
import androidx.core.net.toUri
import app.deeplink.DeeplinkTarget2
import com.gardenor.food.deeplink.DeeplinkDestination
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.Advice
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * Only links that resolve to one of these destinations stay clickable.
 */
internal val supportedDeeplinkTypes = arraySetOf<DeeplinkDestination>(
    DeeplinkDestination.Recipe,
    DeeplinkDestination.Article,
    DeeplinkDestination.Video,
)

fun String.parseAdvice(pathManager: DeeplinkResolver): Advice {
    return try {
        // FROM_HTML_MODE_LEGACY gives the same result as the one-argument call used on older
        // versions.
        val spannableFromHtml = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(this)

        // The copy is a SpannableString so that spans can be removed and added.
        val newSpannable = SpannableString(spannableFromHtml)

        newSpannable.getSpans(0, newSpannable.length, ImageSpan::class.java).forEach {
            newSpannable.removeSpan(it)
        }

        // links that resolve to a supported deeplink become clickable spans, all other links are dropped
        newSpannable.getSpans(0, newSpannable.length, URLSpan::class.java).forEach { urlSpan ->
            val clickableSpan = urlSpan.url?.takeUnless { it.isBlank() }?.let { url ->
                pathManager.resolve(url.toUri(), DeeplinkTarget2.RECIPE, isRelative = true)?.takeIf { it.destination in supportedDeeplinkTypes }?.deeplink?.target?.let { DeeplinkClickableSpan(it) }
            }

            if (clickableSpan != null) {
                // Reuses the link's start, end and flags, so the clickable span covers exactly the
                // linked text.
                newSpannable.setSpan(clickableSpan, newSpannable.getSpanStart(urlSpan), newSpannable.getSpanEnd(urlSpan), newSpannable.getSpanFlags(urlSpan))
            }
            // Removed in both cases, so no plain URLSpan remains.
            newSpannable.removeSpan(urlSpan)
        }

        // Trims surrounding whitespace, such as trailing newlines left after block tags.
        Advice(content = newSpannable.trim(), originalContent = this)
    } catch (e: Exception) {
        logcat(LogPriority.WARN) {
            val message = "Unable to parse advice content"
            if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
        }
        Advice(content = this, originalContent = this)
    }
}
