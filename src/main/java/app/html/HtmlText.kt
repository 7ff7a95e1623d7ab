/*
 * Shows HTML in an Android TextView embedded in Compose, styled with the theme's text color and
 * size. Each update parses the HTML in compact mode, trims it and swaps every URLSpan for a
 * ClickableSpan that reports a resolved link. The LinkMovementMethod set once in the factory is
 * what routes taps to those spans.
 */
package app.html

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.deeplink.DeeplinkLink
import app.food.FoodTheme
import app.food.LocalPathManager
import com.gardenor.food.model.ArticlePartContent

/**
 * An article part's HTML as text; a tap on one of its links hands the link, resolved by the app's
 * deep-link resolver, to [onLinkClick].
 */
@Composable
fun HtmlText(text: ArticlePartContent, onLinkClick: (DeeplinkLink) -> Unit, modifier: Modifier = Modifier) {
    val resolver = LocalPathManager.current
    // The spans read the latest lambda only at click time, so a new onLinkClick reaches them
    // without rebuilding the text.
    val onClick = rememberUpdatedState(onLinkClick)
    val style = FoodTheme.typography.text
    val color = FoodTheme.colors.text
    AndroidView(
        factory = { TextView(it).apply { movementMethod = LinkMovementMethod.getInstance() } },
        modifier = modifier,
        update = { view ->
            view.setTextColor(color.toArgb())
            view.textSize = style.fontSize.value
            val spanned = SpannableString(HtmlCompat.fromHtml(text.text, HtmlCompat.FROM_HTML_MODE_COMPACT).trim())
            // Each link of the HTML opens through the resolver instead of the browser.
            for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
                // The bounds are read before removeSpan, because once the span is removed its
                // start and end are no longer known.
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                spanned.removeSpan(span)
                spanned.setSpan(object : ClickableSpan() {
                    // The span's raw url is parsed and handed with the resolver to
                    // DeeplinkLink.of, and the result goes to onLinkClick.
                    override fun onClick(widget: View) = onClick.value(DeeplinkLink.of(resolver, Uri.parse(span.url)))
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            view.text = spanned
        },
    )
}
