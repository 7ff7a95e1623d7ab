/*
 * Holds the text of a comment report and sends it for the comment in commentId, refreshing the
 * session once and retrying when the first attempt fails with an auth error. messageState drives
 * canSubmit, which is true only for a non-blank message. reportComment launches in viewModelScope,
 * checks login and credentials, then calls submitReport, which emits reportEvents before each API
 * call. Outcomes leave as events: resultEvents on success, authRequiredEvents when the failure is
 * an AuthRequiredException. commentId must be set before reportComment runs, since submitReport
 * reads it at call time.
 */
package com.gardenor.food.recipe.comment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import auth.AuthRequiredException
import auth.authRequiredFailure
import auth.isAuthError
import com.gardenor.food.auth.UserCredentials
import app.coroutines.emitSuspend
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.logcat
import app.network.RecipeDataStore
import coroutines.util.getMutableStateFlow

class ReportCommentViewModel(
        private val authManager: AuthManager,
        private val api: RecipeDataStore,
        handle: SavedStateHandle
) : ViewModel() {
    companion object {
        private const val STATE_KEY_MESSAGE = "message"
    }

    /**
     * Nullable message text tied to the handle under STATE_KEY_MESSAGE; null and blank both mean
     * there is nothing to report.
     */
    val messageState = getMutableStateFlow(handle, viewModelScope, STATE_KEY_MESSAGE, null as String?)

    // Exposed state
    val canSubmit: StateFlow<Boolean> = messageState
            .map { !it.isNullOrBlank() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, !messageState.value.isNullOrBlank())

    val resultEvents = MutableSharedFlow<Unit>() // sent in case of success
    val authRequiredEvents = MutableSharedFlow<Unit>() // sent in case login is required
    val reportEvents = MutableSharedFlow<Unit>() // sent before calling the api

    // Settings
    var commentId: Long = 0

    /**
     * Does nothing for a null or blank message, so no events are sent; otherwise the whole flow
     * runs in one coroutine and ends in at most one resultEvents or authRequiredEvents emission.
     */
    fun reportComment() {
        messageState.value
                ?.takeIf { it.isNotBlank() }
                ?.let { message ->
                    viewModelScope.launch {
                        val retryOnAuthError = true
                        val result: Result<Unit> = run {
                            // Missing login or missing credentials skip the API and give the
                            // auth-required result.
                            if (!authManager.isLoggedIn()) return@run authRequiredFailure()
                            val loggedInUser = authManager.credentials.firstOrNull()
                                    ?: return@run authRequiredFailure()
                            val firstAttempt = submitReport(loggedInUser, message)
                            // A successful first attempt is returned as-is; only a failure reaches
                            // the retry block.
                            val error = firstAttempt.exceptionOrNull() ?: return@run firstAttempt
                            runCatching {
                                // Non-auth errors are rethrown so runCatching returns them as the
                                // failure. A failed refresh or missing credentials after it become
                                // AuthRequiredException(true), which leads to authRequiredEvents.
                                // Example: an auth error, a successful refresh and a good second
                                // call give two reportEvents and one resultEvents.
                                if (!retryOnAuthError || !error.isAuthError()) throw error
                                // Refreshes the session once, then retries with the new credentials
                                if (!authManager.refreshSession()) throw AuthRequiredException(true)
                                val refreshedUser = authManager.credentials.firstOrNull()
                                        ?: throw AuthRequiredException(true)
                                submitReport(refreshedUser, message).getOrThrow()
                            }
                        }
                        result
                                .onFailure { logcat(LogPriority.WARN) { "Unable to report comment : ${it.stackTraceToString()}" } }
                                .onFailure { if (it is AuthRequiredException) authRequiredEvents.emitSuspend() }
                                .onSuccess { resultEvents.emitSuspend() }
                    }
                }
    }

    /**
     * Emits reportEvents, then runs the API call under NonCancellable so a started request is not
     * cut off by cancellation; any thrown exception is caught into the Result.
     */
    private suspend fun submitReport(loggedInUser: UserCredentials, message: String): Result<Unit> {
        reportEvents.emitSuspend()
        return withContext(NonCancellable) {
            runCatching<Unit> {
                api.reportComment(
                        commentId,
                        loggedInUser.id,
                        loggedInUser.token,
                        message
                )
            }
        }
    }
}
