package com.gardenor.food.debug

import android.content.Context
import android.content.Intent
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

suspend fun FirebaseInstallIdShare(context: Context, scope: CoroutineScope) {

    // Failures from the token fetch or the chooser launch are logged as warnings, never rethrown.
    try {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The shared text is the installation auth token; forceRefresh true asks for a new
            // token instead of a cached one.
            putExtra(Intent.EXTRA_TEXT, FirebaseInstallations.getInstance().getToken(true).await().token)
            type = "text/plain"
        }
        // Create a chooser to allow the user to select the app to share the text with
        // DebugManager hands the application's context, so the chooser opens in a task of its own.
        val chooserIntent = Intent.createChooser(sendIntent, "Firebase Install ID").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)

    } catch (e: Exception) {
        // Stack trace is built only when warnings are enabled.
        scope.logcat(LogPriority.WARN) {
            // No message of its own, so only the stack trace is logged
            val message = ""
            val stackTrace = e.asLog()
            if (message.isNotBlank()) "$message : $stackTrace" else stackTrace
        }
    }


}
