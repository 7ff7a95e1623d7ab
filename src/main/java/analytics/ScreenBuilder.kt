/*
 * Reports a screen view as a "screen_view" event whose bundle carries the screen name, the
 * optional class and any extra params. In debug mode it also dispatches a Hit for the screen.
 */
package analytics

import android.os.Bundle
import com.gardenor.analytics.AnalyticsDebug
import com.google.firebase.analytics.FirebaseAnalytics
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics.hits.HitDispatcher
import analytics.hits.toPairList
import app.analytics.AnalyticsProvider

@Suppress("UNUSED_PARAMETER")
class ScreenBuilder(
    val screenName: String,
    val screenClass: String?
) : BundleBuilder<ScreenBuilder>() {

    fun send() {
        val analytics = AnalyticsProvider.getInstance()
        val screenBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // A null screenClass leaves the key out rather than storing a null value.
            if (screenClass != null) putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            // Extra params are added last, so a caller's own SCREEN_NAME or SCREEN_CLASS key
            // overrides the constructor values.
            putAll(params)
        }
        analytics.logEvent("screen_view", screenBundle)

        if (AnalyticsDebug.enabled) {
            // The debug bundle carries no screen name or class, only defaultParams and params,
            // with params winning on duplicate keys.
            val bundle = Bundle().apply {
                putAll(Analytics.defaultParams)
                putAll(params)
            }
            HitDispatcher.dispatch(Hit(Message("screen", screenName, attributes = bundle.toPairList())))
        }
    }
}
