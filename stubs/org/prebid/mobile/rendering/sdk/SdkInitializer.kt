// Stand-in for the Prebid Mobile SDK (not served): starting it needs no server here, so it
// reports success to the listener once the account is set.
package org.prebid.mobile.rendering.sdk

import android.content.Context
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

object SdkInitializer {

    @JvmStatic
    fun init(context: Context, listener: SdkInitializationListener?) {
        val status = if (PrebidMobile.getPrebidServerAccountId().isBlank()) {
            InitializationStatus.FAILED
        } else {
            PrebidMobile.markInitialized()
            InitializationStatus.SUCCEEDED
        }
        listener?.onInitializationComplete(status)
    }
}
