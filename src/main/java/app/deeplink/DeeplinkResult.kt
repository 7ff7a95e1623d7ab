package app.deeplink

import android.net.Uri
import com.gardenor.food.deeplink.Deeplink
import com.gardenor.food.deeplink.DeeplinkDestination
import com.gardenor.food.deeplink.DeeplinkMatcher
import com.gardenor.food.deeplink.DeeplinkResolver

/** A link resolved: the matcher that took it and the deeplink it gives. */
class DeeplinkResult(val matcher: DeeplinkMatcher, val deeplink: Deeplink) {

    val destination: DeeplinkDestination get() = matcher.destination

    companion object {
        fun resolve(resolver: DeeplinkResolver, uri: Uri, origin: DeeplinkTarget2?): DeeplinkResult? =
            resolver.resolve(uri, origin)
    }
}
