/*
 * Tracks whether the device has a usable network and what its local IPv4 address is, exposed as
 * isConnected and ipAddress. One instance is created through get. Its init reads the current state
 * and then subscribes to updates: on Android N and later through a default-network callback, and
 * earlier through a CONNECTIVITY_ACTION receiver. Both write the two public fields, so readers see
 * the latest reported state. Without a ConnectivityManager nothing is registered, and the fields
 * stay false and null.
 */
package com.garritia.tdg.helper

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import androidx.core.content.ContextCompat
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException

class ConnectivityHelper private constructor(context: Context) {

    companion object {

        @Volatile private var instance: ConnectivityHelper? = null

        @JvmStatic
        fun get(context: Context) = instance ?: synchronized(ConnectivityHelper::class.java) {
            instance ?: ConnectivityHelper(context).also { instance = it }
        }

        // Legacy network types, checked when NetworkCallback is not used
        private val CONNECTED_TYPES = intArrayOf(ConnectivityManager.TYPE_ETHERNET,
            ConnectivityManager.TYPE_WIFI,
            ConnectivityManager.TYPE_WIMAX,
            ConnectivityManager.TYPE_MOBILE)

        /**
         * A network counts as connected if it has any of these transports; only the transport is
         * checked, not internet or validated capabilities.
         */
        private val CONNECTED_TRANSPORTS = intArrayOf(NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_ETHERNET,
            NetworkCapabilities.TRANSPORT_WIFI)
    }

    private val manager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
    private val connectivityReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Used before Android N. The state is read from the active network; no active network counts as disconnected.
            isConnected = manager?.activeNetworkInfo?.let { checkConnected(it) } ?: false
            ipAddress = getLegacyLocalIPAddress()
        }
    }
    /**
     * Registered as the default-network callback, so it follows whichever network the system
     * currently uses as its default.
     */
    private val connectivityCallback = @TargetApi(24) object: ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(n: Network, networkCapabilities: NetworkCapabilities) {
            isConnected = networkCapabilities?.let { checkConnected(it) } ?: false
        }
        override fun onLinkPropertiesChanged(n: Network, linkProperties: LinkProperties) {
            ipAddress = linkProperties?.let { getLocalIpAddress(it) }
        }
        // Remembers the new default network and reads its capabilities and link properties right
        // away.
        override fun onAvailable(n: Network) {
            network = n
            extractInfos(n)
        }
        // The tracked network is cleared only if it is the one that was lost, but the connected
        // flag and the address are reset in either case.
        override fun onLost(n: Network) {
            if(network == n) {
                network = null
            }
            onNoConnection()
        }
        override fun onUnavailable() {
            network = null
            onNoConnection()
        }
        private fun onNoConnection() {
            isConnected = false
            ipAddress = null
        }
    }

    private var network: Network? = null
    var isConnected = false
    var ipAddress: Inet4Address? = null

    /**
     * A null network or a missing manager yields disconnected and no address.
     */
    private fun extractInfos(n: Network?) {
        val networkCapabilities = n?.let { if(manager == null) null else manager.getNetworkCapabilities(n) }
        isConnected = networkCapabilities?.let { checkConnected(networkCapabilities) } ?: false
        ipAddress = n?.let { manager?.getLinkProperties(n)?.let { getLocalIpAddress(it) } }
    }

    /**
     * Before N the network must report itself connected and be one of CONNECTED_TYPES, so a
     * connected Bluetooth network, for example, counts as disconnected.
     */
    private fun checkConnected(networkInfo: NetworkInfo): Boolean {
        return networkInfo.isConnected && CONNECTED_TYPES.contains(networkInfo.type)
    }

    @TargetApi(21)
    private fun checkConnected(networkCapabilities: NetworkCapabilities): Boolean {
        return CONNECTED_TRANSPORTS.any { networkCapabilities.hasTransport(it) }
    }

    init {
        if(manager != null) {
            // On N and later the first state comes from the active network; earlier it comes from
            // activeNetworkInfo, without the type filter the receiver applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                network = manager.activeNetwork
                extractInfos(network)
                manager.registerDefaultNetworkCallback(connectivityCallback)
            } else {
                val info = manager.activeNetworkInfo
                isConnected = info != null && info.isConnected
                ipAddress = getLegacyLocalIPAddress()
                context.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        }
    }

    @TargetApi(23)
    fun getLegacyLocalIPAddress(): Inet4Address? {
        try {
            return NetworkInterface.getNetworkInterfaces().asSequence()
                .flatMap { nif -> nif.inetAddresses.asSequence() }
                .firstIPV4AddressOrNull()
        } catch (ex: SocketException) { }
        return null
    }

    private fun Sequence<InetAddress>.firstIPV4AddressOrNull(): Inet4Address? = this.filterNot { it.isLoopbackAddress }.filterIsInstance<Inet4Address>().firstOrNull()

    @TargetApi(23)
    private fun getLocalIpAddress(linkProperties: LinkProperties): Inet4Address? {
        // Uses only the addresses bound to the given network's link, unlike the scan over all
        // interfaces.
        return linkProperties.linkAddresses.asSequence().map { it.address }.firstIPV4AddressOrNull()
        }

}
