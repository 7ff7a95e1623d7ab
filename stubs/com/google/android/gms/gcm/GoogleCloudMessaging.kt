// Stand-in for Google Cloud Messaging (play-services-gcm, not served; the service itself is shut down).
// Registering fails as it does on a device without the service, with SERVICE_NOT_AVAILABLE.
package com.google.android.gms.gcm

import android.content.Context
import java.io.IOException

class GoogleCloudMessaging private constructor() {

    @Throws(IOException::class)
    fun register(vararg senderIds: String?): String = throw IOException(ERROR_SERVICE_NOT_AVAILABLE)

    companion object {
        const val ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"

        @JvmStatic
        fun getInstance(context: Context): GoogleCloudMessaging = GoogleCloudMessaging()
    }
}
