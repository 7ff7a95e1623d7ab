package app.article

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import app.deeplink.DeeplinkLink
import com.gardenor.food.deeplink.DeeplinkTarget

/**
 * Dispatcher for in-article links.
 *
 * - **`Internal`** → `DeeplinkTarget.open(context, link.target)` for
 *   targets opened inside the app.
 * - **`External`** → opens in a Custom Tabs browser. Falls back to a
 *   plain `Intent.ACTION_VIEW` if the Custom Tabs intent throws
 *   `ActivityNotFoundException`. If both fail, the link is dropped
 *   silently.
 * - Any other link type is ignored.
 */
internal class DeeplinkHandler(private val context: Context) : (DeeplinkLink) -> Unit {
    override fun invoke(link: DeeplinkLink) {
        if (link is DeeplinkLink.Internal) {
            DeeplinkTarget.open(context, link.target)
        } else if (link is DeeplinkLink.External) {
            // opened stays false only when launchUrl threw, and that is the one case that triggers
            // the fallback.
            var opened = false
            try {
                // Only ActivityNotFoundException is caught; any other exception from Custom Tabs
                // escapes and also skips the fallback.
                val builder = CustomTabsIntent.Builder().build()
                builder.launchUrl(context, link.uri)
                opened = true
            } catch (e: ActivityNotFoundException) {
                // fall through to ACTION_VIEW
            }
            if (!opened) {
                try {
                    // A plain view intent lets any app that handles the URI open it.
                    context.startActivity(Intent(Intent.ACTION_VIEW, link.uri))
                } catch (e: ActivityNotFoundException) {
                    // dropped silently
                }
            }
        }
    }
}
