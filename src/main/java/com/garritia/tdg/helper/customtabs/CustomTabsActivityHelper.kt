package com.garritia.tdg.helper.customtabs

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * [CustomTabsActivityHelper] is a wrapper for using a CustomTabs in an Activity.
 *
 * - To start with this, call [attach] in [AppCompatActivity]
 * - Then set a [callback] and call [mayLaunchUri] once connected.
 */
@Suppress("unused")
class CustomTabsActivityHelper : ServiceConnectionCallback {
    private var connection: CustomTabsServiceConnection? = null

    private var client: CustomTabsClient? = null

    private var _session: CustomTabsSession? = null

    /**
     * The session is created on first use and cached until unbind or disconnect clears it. It
     * stays null while there is no client.
     */
    private val session get() = _session ?: client?.newSession(null)?.also { _session = it }

    var callback: ConnectionCallback? = null

    fun attach(activity: AppCompatActivity) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // The service is bound in onStart and unbound in onStop, so the connection is held
            // only while the activity is started.
            override fun onStart(owner: LifecycleOwner) {
                bindCustomTabsService(activity)
            }

            override fun onStop(owner: LifecycleOwner) {
                unbindCustomTabsService(activity)
            }
        })
    }

    fun bindCustomTabsService(context: Context) {
        // An existing client means the service is already connected, so no new bind is made.
        if (client != null) return

        // If no installed package supports Custom Tabs, nothing is bound.
        val packageName = context.customTabsPackage ?: return

        val connection = ServiceConnection(this).apply {
            CustomTabsClient.bindCustomTabsService(context, packageName, this)
        }

        this.connection = connection
    }

    fun unbindCustomTabsService(context: Context) {
        connection?.let {
            context.unbindService(it)
            // All state is reset so the next bind starts fresh and never reuses a session from the
            // old client.
            client = null
            _session = null
            connection = null
        }
    }

    override fun onServiceConnected(client: CustomTabsClient) {
        this.client = client
        // Warmup preloads the browser; 0L passes no flags.
        client.warmup(0L)
        callback?.onCustomTabsConnected()
    }

    override fun onServiceDisconnected() {
        client = null
        _session = null
        callback?.onCustomTabsDisconnected()
    }

    /**
     * Before starting your Activity you must call mayLaunchUrl() to let the Custom Tabs
     * implementation know which URLs you may want to launch. This allows the implementation to
     * pre-load the URLs in the background and improve the response time of open an URI.
     *
     * This is not guaranteed to have any effect, but should improve performance. Depending on the
     * situation the implementation may choose to ignore this call.
     */
    fun mayLaunchUri(
            uri: Uri,
            extras: Bundle = Bundle(),
            otherLikelyBundles: List<Bundle> = emptyList()
    ) = client?.let { session?.mayLaunchUrl(uri, extras, otherLikelyBundles) } ?: false
}
