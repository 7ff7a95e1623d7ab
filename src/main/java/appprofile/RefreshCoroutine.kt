/*
 * Runs or waits for a profile refresh depending on configuration and the manager's ready and
 * refreshing flags, swallowing errors except cancellation.
 */
package appprofile

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.*
import signal.send

internal suspend fun EasyAppProfileManager.refresh() {
    try {
        if (!config.isEnabled) return
        if (config.waitUntilRefresh) {
            if (ready.value) {
                // Returns as soon as refreshing is or becomes true.
                WaitReadyFlow(refreshing).first()
            } else {
                if (refreshing.value) {
                    sendSignal(Unit)
                } else {
                    // Suspends until refreshing is true while a ProfileState is present.
                    refreshing.combine(ProfileStateFlow(profileState)) { r, s ->
                        if (r) s else null
                    }.filterNotNull().first()
                }
            }
        } else {
            if (refreshing.value) {
                sendSignal(Unit)
            } else {
                ReadyFlow(refreshing).first()
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation still propagates instead of being logged as a failure.
        throw e
    } catch (e: Exception) {
        Log.d("EasyAppConfigManager", "Error while refreshing app config", e)
    }
}

private suspend fun EasyAppProfileManager.sendSignal(signal: Any) {
    refreshSignal.send(signal)
}
