// Stand-in for the Prebid Mobile SDK (not served): told when the SDK has started.
package org.prebid.mobile.rendering.listeners

import org.prebid.mobile.api.data.InitializationStatus

fun interface SdkInitializationListener {
    fun onInitializationComplete(status: InitializationStatus)
}
