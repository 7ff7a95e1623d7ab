/*
 * Receives notice when the Custom Tabs service binds or unbinds.
 */
package com.garritia.tdg.helper.customtabs

interface ConnectionCallback {
    fun onCustomTabsConnected()

    fun onCustomTabsDisconnected()
}
