package com.gardenor.food.debug

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await

suspend fun GoogleAuthCodeLogger(task: Task<GoogleSignInAccount>) {

    // Any failure of the sign-in task is swallowed, so nothing is logged then.
    try {
        val priority = c00.a_2.DEBUG
        val logger = c00.b_2.a_2.b
        // The account is only awaited when debug logging is enabled
        if (!logger.a(priority)) return
        val tag = "AuthDebug"
        // Logs the account's l value under tag AuthDebug.
        logger.b(priority, tag, "Google auth code is ${task.await().l}")

    } catch (e: Exception) { }


}
