package com.gardenor.food.debug

import android.content.Context
import android.content.Intent
import com.google.android.gms.internal.cast.q0_2
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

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
        val chooserIntent = Intent.createChooser(sendIntent, "Firebase Install ID")
        context.startActivity(chooserIntent)

    } catch (e: Exception) {
        val priority = c00.a_2.WARN
        val logger = c00.b_2.a_2.b
        // Stack trace is built only when warnings are enabled.
        if (logger.a(priority)) {
            // No message of its own, so only the stack trace is logged
            val message = ""
            val stackTrace = c0.d_2.o(e)
            logger.b(priority, q0_2.y(scope), if (message.isNotBlank()) "$message : $stackTrace" else stackTrace)
        }
    }


}
