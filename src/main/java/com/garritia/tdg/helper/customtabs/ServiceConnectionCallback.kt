package com.garritia.tdg.helper.customtabs

import androidx.browser.customtabs.CustomTabsClient

// A callback to be notified of connection and disconnections of the service
interface ServiceConnectionCallback {
    // Called when the service is connected.
    fun onServiceConnected(client: CustomTabsClient)

    // Called when the service is disconnected.
    fun onServiceDisconnected()
}
