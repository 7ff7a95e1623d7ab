package com.gardenor.food.debug

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import logcat.LogPriority
import logcat.logcat

suspend fun GoogleAuthCodeLogger(task: Task<GoogleSignInAccount>) {

    // Any failure of the sign-in task is swallowed, so nothing is logged then.
    try {
        val priority = LogPriority.DEBUG
        val tag = "AuthDebug"
        // The account is only awaited when debug logging is enabled
        // Logs the account's server auth code under tag AuthDebug.
        logcat(tag, priority) { "Google auth code is ${task.await().serverAuthCode}" }

    } catch (e: Exception) { }


}
