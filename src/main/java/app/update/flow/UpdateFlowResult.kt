/*
 * Sealed set of update states the producer emits; Downloaded also lets the caller finish
 * installing via completeUpdate.
 */
package app.update.flow

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import kotlinx.coroutines.suspendCancellableCoroutine

sealed class UpdateFlowResult {
    object NotAvailable : UpdateFlowResult()

    class InProgress(
        val appUpdateManager: AppUpdateManager,
        val updateInfo: AppUpdateInfo
    ) : UpdateFlowResult()

    class Downloaded(val appUpdateManager: AppUpdateManager) : UpdateFlowResult() {
        suspend fun completeUpdate() {
            // Resumes at once when completeUpdate's task has already finished, otherwise waits for
            // its success or failure listener; cancellation runs a no-op handler.
            suspendCancellableCoroutine<Void?> {
                it.invokeOnCancellation(OnFailureAction(NoOpAction))
                appUpdateManager.completeUpdate().apply {
                    if (isComplete) {
                        // For example, a task that has already failed resumes the caller with its
                        // exception, which completeUpdate then throws.
                        it.resumeWith(if (isSuccessful) Result.success(result) else Result.failure(exception!!))
                    } else {
                        addOnSuccessListener(ContinuationSuccessListener(it))
                        addOnFailureListener(ContinuationFailureListener(it))
                    }
                }
            }
        }
    }

    class Failed(installState: InstallState) : UpdateFlowResult()
}
