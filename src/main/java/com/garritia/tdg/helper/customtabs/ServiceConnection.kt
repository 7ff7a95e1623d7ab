package com.garritia.tdg.helper.customtabs

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import java.lang.ref.WeakReference

// A CustomTabsServiceConnection to capture the connection to a CustomTabsService.
class ServiceConnection(_callback: ServiceConnectionCallback) : CustomTabsServiceConnection() {
    // Keeps a weak reference to the object that is controlling the Connection to CustomTabsService.
    private val connectionCallback = WeakReference(_callback)

    override fun onCustomTabsServiceConnected(
        name: ComponentName,
        client: CustomTabsClient
    ) {
        // The callback is held only weakly, so once it has been collected, connect events are
        // dropped silently.
        connectionCallback.get()?.onServiceConnected(client)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Same weak-reference rule as for connection.
        connectionCallback.get()?.onServiceDisconnected()
    }
}
