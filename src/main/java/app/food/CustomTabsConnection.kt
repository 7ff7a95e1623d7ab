/*
 * A service connection that, once the custom tabs service connects, warms up the browser, opens a
 * session, publishes it to CustomTabsSessionState and pre-announces the given URLs. On disconnect
 * it clears the published session.
 */
package app.food

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import customtabs.mayLaunchUrls

class CustomTabsConnection(
    private val sessionState: CustomTabsSessionState,
    private val urls: Sequence<Uri>,
) : CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        client.warmup(0L)
        // newSession may return null. In that case the state holds null and no URLs are announced.
        val session = client.newSession(null)
        sessionState.session.value = session
        session?.let { mayLaunchUrls(it, urls) }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        sessionState.session.value = null
    }
}
