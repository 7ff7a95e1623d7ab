package analytics

import android.os.Bundle
import com.google.android.gms.internal.ads.bc0
import com.google.android.gms.internal.measurement.z1_2
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics.hits.HitDispatcher
import app.analytics.AnalyticsProvider

@Suppress("UNUSED_PARAMETER", "unused", "SpellCheckingInspection")
object Analytics {
    /**
     * Merged into every screen and event hit before dispatch. Until it is replaced, it is empty
     * and hits carry only their own params.
     */
    var defaultParams: Bundle = Bundle.EMPTY

    fun screen(screenName: String, className: String? = null) =
        ScreenBuilder(screenName, className)

    fun setUserProperty(key: String, value: String?) {
        val client = AnalyticsProvider.getInstance().a
        client.b(z1_2(client, null, key, value, false))
        if (bc0.g) {
            // The key and value are joined by a string template, so a null value appears as the
            // text "null" in the message.
            HitDispatcher.dispatch(
                Hit(
                    Message(
                        "user_profile",
                        "$key:$value"
                    )
                )
            )
        }
    }

    fun event(name: String): EventBuilder = EventBuilder(name)
}
