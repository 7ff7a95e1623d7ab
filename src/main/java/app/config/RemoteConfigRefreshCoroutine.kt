/*
 * Fetches and activates the Remote Config held by a RemoteConfigManager, and logs any exception as
 * a warning tagged by the caller's scope.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class RemoteConfigRefreshCoroutine(private val manager: RemoteConfigManager) {
    /** Fetches and activates the remote config; a failure is logged as a warning. */
    suspend fun refresh(scope: CoroutineScope): Any? {
        try {
            val task = manager.remoteConfig.fetchAndActivate()
            return task.await()
        } catch (e: Exception) {
            scope.logcat(LogPriority.WARN) {
                val message = "Unable to fetch remote config"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
        }
        // Reached only after a caught exception, since success returns the awaited task result
        // instead.
        return Unit
    }
}
