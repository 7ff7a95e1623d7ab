// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served): it lets the
// app's analytics calls run and sends nothing anywhere; events and user properties only go to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    private var collectionEnabled = true

    fun logEvent(name: String, params: Bundle?) {
        if (collectionEnabled) Log.d(TAG, "event $name $params")
    }

    fun setUserProperty(name: String, value: String?) {
        if (collectionEnabled) Log.d(TAG, "user property $name=$value")
    }

    fun setCurrentScreen(activity: android.app.Activity, screenName: String?, screenClassOverride: String?) {
        if (collectionEnabled) Log.d(TAG, "screen $screenName (${screenClassOverride ?: activity.javaClass.simpleName})")
    }

    fun setDefaultEventParameters(parameters: Bundle?) {
        if (collectionEnabled) Log.d(TAG, "default event parameters $parameters")
    }

    /**
     * Unlike Firebase, which keeps this setting across app restarts, the stub holds it only in
     * memory, and while it is false every call above logs nothing.
     */
    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: FirebaseAnalytics().also { instance = it }
    }
}
