/*
 * Builds and sends one named analytics event. send logs params through AnalyticsProvider, and in
 * debug mode it also dispatches a Hit whose attributes merge defaultParams with params.
 */
package analytics

import android.os.Bundle
import com.gardenor.analytics.AnalyticsDebug
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics.hits.HitDispatcher
import analytics.hits.toPairList
import app.analytics.AnalyticsProvider

class EventBuilder(val eventName: String) : BundleBuilder<EventBuilder>() {

    fun send() {
        val analytics = AnalyticsProvider.getInstance()
        analytics.logEvent(eventName, params)
        if (AnalyticsDebug.enabled) {
            val bundle = Bundle().apply {
                putAll(Analytics.defaultParams)
                // params is put after defaultParams, so a key present in both keeps the event's
                // value in the debug hit.
                putAll(params)
            }
            HitDispatcher.dispatch(Hit(Message("event", eventName, attributes = bundle.toPairList())))
        }
    }
}
