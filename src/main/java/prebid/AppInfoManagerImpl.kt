/*
 * Logs how the SDK's start ended: a success at debug level, and any other status at warning level
 * with the status written into the message.
 */
package prebid

import android.util.Log
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

/**
 * Reports how the Prebid SDK started.
 */
class AppInfoManagerImpl : SdkInitializationListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        if (status == InitializationStatus.SUCCEEDED) {
            Log.d("Prebid", "Prebid SDK initialized")
        } else {
            Log.w("Prebid", "Prebid SDK initialization: $status")
        }
    }
}
