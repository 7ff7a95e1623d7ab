package app.deeplink

import android.net.Uri
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.deeplink.DeeplinkTarget

/** A link tapped in an article's text: a screen of the app, or a page for the browser. */
sealed class DeeplinkLink {
    data class Internal(val target: DeeplinkTarget) : DeeplinkLink()
    data class External(val uri: Uri) : DeeplinkLink()

    companion object {
        /** The app's screen that the resolver finds for [uri] (relative links on the site's host), else the page. */
        fun of(resolver: DeeplinkResolver, uri: Uri): DeeplinkLink =
            resolver.resolve(uri, DeeplinkTarget2.ARTICLE, isRelative = true)?.deeplink?.target?.let { Internal(it) } ?: External(uri)
    }
}
