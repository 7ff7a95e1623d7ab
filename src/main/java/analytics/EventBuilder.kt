package analytics

import android.os.Bundle
import com.google.android.gms.internal.ads.bc0
import com.google.android.gms.internal.measurement.y1_2
import com.gardenor.analytics.logging.Hit
import com.gardenor.analytics.logging.Message
import analytics.hits.HitDispatcher
import hits.toPairList
import app.analytics.AnalyticsProvider

class EventBuilder(val eventName: String) : BundleBuilder<EventBuilder>() {

    fun send() {
        val analytics = AnalyticsProvider.getInstance()
        val client = analytics.a
        // This call receives params alone. defaultParams are merged only into the dispatched hit
        // below.
        client.b(y1_2(client, null, eventName, params, false))
        if (bc0.g) {
            // defaultParams go in first, so an event param with the same key overrides the
            // default.
            val bundle = Bundle().apply {
                putAll(Analytics.defaultParams)
                putAll(params)
            }
            HitDispatcher.dispatch(Hit(Message("event", eventName, bundle.toPairList())))
        }
    }
}
