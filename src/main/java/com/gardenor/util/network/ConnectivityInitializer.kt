/*
 * Creates the process-wide ConnectivityMonitor instance once and picks its implementation by API
 * level; a returns an empty list.
 */
package com.gardenor.util.network

import android.content.Context
import android.os.Build
import connectivity.Api24ConnectivityMonitor
import connectivity.Api31ConnectivityMonitor
import connectivity.ConnectivityMonitor
import connectivity.LegacyConnectivityMonitor
import i5.b_2

class ConnectivityInitializer : b_2<Unit> {
    override fun b(context: Context) {
        // Double-checked locking: the outer check skips the lock once the instance is set, and the
        // inner check stops two threads that both saw null from each creating a monitor.
        if (ConnectivityMonitor.instance == null) {
            synchronized(ConnectivityMonitor::class.java) {
                if (ConnectivityMonitor.instance == null) {
                    ConnectivityMonitor.instance = when {
                        // For example, API 30 fails the S check (31) but passes N (24), so it gets
                        // Api24ConnectivityMonitor; API 23 falls through to the legacy monitor.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> Api31ConnectivityMonitor(context)
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Api24ConnectivityMonitor(context)
                        else -> LegacyConnectivityMonitor(context)
                    }
                }
            }
        }
    }

    override fun a(): List<Class<out b_2<*>>> = emptyList()
}
