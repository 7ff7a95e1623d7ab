/*
 * Reads the interstitial delay, in seconds, from an integer resource and exposes it as a Duration
 * inside a state flow.
 */
package config

import android.content.Context
import com.garritia.tdg.R
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The ad settings: the shortest time between two interstitials. */
class AdConfig(val delayConfig: StateFlow<DelayConfig>) {

    data class DelayConfig(val delay: Duration)

    companion object {
        /**
         * A resource value of 30 gives Duration.ofSeconds(30). The flow starts with that value,
         * and load sets no other.
         */
        fun load(context: Context): AdConfig = AdConfig(
            MutableStateFlow(
                DelayConfig(Duration.ofSeconds(context.resources.getInteger(R.integer.ads_interstitial_delay_seconds).toLong()))
            )
        )
    }
}
