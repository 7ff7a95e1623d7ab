/*
 * Entry point for analytics calls. screen and event return builders whose send logs through
 * AnalyticsProvider, while setUserProperty forwards a property directly. When
 * AnalyticsDebug.enabled is set, each call also dispatches a Hit to HitDispatcher.
 */
package analytics

import android.os.Bundle
import com.gardenor.analytics.AnalyticsDebug
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics.hits.HitDispatcher
import app.analytics.AnalyticsProvider

@Suppress("UNUSED_PARAMETER", "unused", "SpellCheckingInspection")
object Analytics {
    /**
     * Shared state read by EventBuilder and ScreenBuilder at send time. It is merged only into
     * their debug hits, not into the bundle passed to logEvent.
     */
    var defaultParams: Bundle = Bundle.EMPTY

    fun screen(screenName: String, className: String? = null) =
        ScreenBuilder(screenName, className)

    fun setUserProperty(key: String, value: String?) {
        AnalyticsProvider.getInstance().setUserProperty(key, value)
        if (AnalyticsDebug.enabled) {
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
