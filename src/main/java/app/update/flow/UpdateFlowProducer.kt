/*
 * Turns Play Core's update check into a cold flow: each collection queries appUpdateInfo once,
 * then either emits a final result and closes, or registers an install-state listener that keeps
 * emitting until the flow closes, after which awaitClose unregisters it.
 */
package app.update.flow

import app.compose.util.ComposeHelpers
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallErrorCode
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Produces a flow of [UpdateFlowResult]s describing the update state reported by [appUpdateManager].
 */
class UpdateFlowProducer(private val appUpdateManager: AppUpdateManager) {

    fun produce(): Flow<UpdateFlowResult> = callbackFlow {
        // Create the listener for in-progress downloads
        val stateListener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                ComposeHelpers.trySendTo(this, UpdateFlowResult.Downloaded(appUpdateManager))
            } else { ComposeHelpers.trySendTo(this, UpdateFlowResult.Failed(state)) }
        }
        // One wrapper instance is both registered and later unregistered; its trailing lambda
        // closes this flow when invoked.
        val listener = StateUpdateListener(stateListener) { this@callbackFlow.close() }

        // Start the one-time check for available updates
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appUpdateInfo ->
                when (appUpdateInfo.updateAvailability()) {
                    // Unknown availability fails the flow with an InstallException instead of
                    // leaving collectors waiting.
                    UpdateAvailability.UNKNOWN -> close(InstallException(InstallErrorCode.ERROR_UNKNOWN))
                    UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                        ComposeHelpers.trySendTo(this, UpdateFlowResult.NotAvailable)
                        close()
                    }
                    UpdateAvailability.UPDATE_AVAILABLE, UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ->
                        if (appUpdateInfo.installStatus() != InstallStatus.DOWNLOADED) {
                            appUpdateManager.registerListener(listener)
                            ComposeHelpers.trySendTo(this, UpdateFlowResult.InProgress(appUpdateManager, appUpdateInfo))
                        } else {
                            ComposeHelpers.trySendTo(this, UpdateFlowResult.Downloaded(appUpdateManager))
                            close()
                        }
                }
            }.addOnFailureListener { close(it) }

        // Suspends while callbacks are live, until the flow is closed or the collector cancels,
        // then removes the listener.
        awaitClose { appUpdateManager.unregisterListener(listener) }
    }
}
