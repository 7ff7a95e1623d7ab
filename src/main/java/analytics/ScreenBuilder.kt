package analytics

import android.os.Bundle
import com.google.android.gms.internal.ads.bc0
import com.google.android.gms.internal.measurement.y1_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics.hits.HitDispatcher
import hits.toPairList
import app.analytics.AnalyticsProvider

@Suppress("UNUSED_PARAMETER")
class ScreenBuilder(
    val screenName: String,
    val screenClass: String?
) : BundleBuilder<ScreenBuilder>() {

    fun send() {
        val analytics = AnalyticsProvider.getInstance()
        // SCREEN_NAME and SCREEN_CLASS are put before params, so a param with the same key
        // replaces them. SCREEN_CLASS is left out when screenClass is null.
        val screenBundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            if (screenClass != null) putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            putAll(params)
        }
        val client = analytics.a
        client.b(y1_2(client, null, "screen_view", screenBundle, false))

        if (bc0.g) {
            // The hit carries defaultParams plus params but not the screen name and class keys.
            // The name travels as the message's second field.
            val bundle = Bundle().apply {
                putAll(Analytics.defaultParams)
                putAll(params)
            }
            HitDispatcher.dispatch(Hit(Message("screen", screenName, bundle.toPairList())))
        }
    }
}
