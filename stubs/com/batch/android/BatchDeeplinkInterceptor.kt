// Stand-in for the Batch SDK's deeplink interceptor (see Batch.kt): turns a deeplink from a push or
// an in-app message into the intent that opens it, or null to let the SDK open it itself.
package com.batch.android

import android.content.Context
import android.content.Intent

interface BatchDeeplinkInterceptor {
    fun getIntentForDeeplink(context: Context, deeplink: String): Intent?
}
