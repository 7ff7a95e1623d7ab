package app.debug

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.gardenor.food.debug.FirebaseInstallIdShare
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The debug tools' hub, which the graph hands the application and the Compose screens. This
 * build carries none of the debug tools (they belong to a debug variant): setting them up and
 * starting them does nothing.
 */
class DebugManager(private val context: Context) {

    /** Runs once, as the application starts. */
    val debugInit = Init {}

    /** Starts the tools once the debug setup has run. */
    val debugTools = Tools {}

    /** The debug flag that skips the in-app update's wait between checks; there is none to set here. */
    val flagState: StateFlow<Flag> = MutableStateFlow(Flag.DISABLED)

    // What the debug screen (com.gardenor.food.debug.DebugScreen) shows and sets. With no leak
    // detector and no cache of the tools, those rows stay hidden, and their actions do nothing.
    val canDetectLeaks: Boolean = false
    val leakDetectionEnabled: Flow<Boolean> = flowOf(false)
    val leakDetector = LeakDetector {}
    val canClearCache: Boolean = false
    suspend fun clearCache() = Unit

    /** Shares this installation's Firebase token (see [FirebaseInstallIdShare]). */
    suspend fun sendFirebaseInstallationId() = coroutineScope { FirebaseInstallIdShare(context, this) }

    /** The interstitial capping set on the debug screen; none until it is set there. */
    private val interstitialCappingState = MutableStateFlow<Boolean?>(null)
    val interstitialCapping: Flow<Boolean> = interstitialCappingState.filterNotNull()
    suspend fun setInterstitialCapping(enabled: Boolean) {
        interstitialCappingState.value = enabled
    }

    /** Held as Compose state, so the debug screen's switch shows each change. */
    var nativeVideos: Boolean by mutableStateOf(false)

    val skipInAppUpdateDelay: Flow<Boolean> = flagState.map { it.isEnabled() }
    suspend fun setSkipInAppUpdateDelay(enabled: Boolean) {
        (flagState as MutableStateFlow).value = if (enabled) Flag.ENABLED else Flag.DISABLED
    }

    enum class Flag {
        ENABLED, DISABLED;

        fun isEnabled(): Boolean = this == ENABLED
    }

    fun interface Init {
        fun init()
    }

    fun interface Tools {
        fun start()
    }

    fun interface LeakDetector {
        fun toggle()
    }
}
