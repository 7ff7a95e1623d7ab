/*
 * Sets up the Prebid SDK when an androidx.startup run calls create, but only if a resource flag
 * enables it and the account id is not blank. A GDPR preference that was stored as a boolean is
 * first rewritten as a string. PrebidMobile is then given the account, host and timeout before the
 * SDK is started. When start-up completes, the callback notifies AppInfoManagerImpl and then every
 * listener queued in sdkInitListeners. The companion lists are static state that other code fills
 * before start-up completes.
 */
package com.gardenor.core.ads.prebid

import android.content.Context
import android.preference.PreferenceManager
import androidx.startup.Initializer
import com.garritia.tdg.R
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.rendering.BannerView
import org.prebid.mobile.rendering.listeners.SdkInitializationListener
import org.prebid.mobile.rendering.sdk.SdkInitializer
import prebid.AppInfoManagerImpl
import java.util.ArrayList

class PrebidInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        if (!context.resources.getBoolean(R.bool.core_ads_prebid_enable)) return
        val accountId = context.getString(R.string.core_ads_prebid_account_id)
        if (accountId.isBlank()) return

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)

        if(prefs.contains(PREBID_GDPR_KEY)){
            try {
                // getString is called only to test the stored type, and its result is discarded,
                // because SharedPreferences throws ClassCastException when the stored value is not
                // a String.
                prefs.getString(PREBID_GDPR_KEY, null)
            } catch (ex: ClassCastException) {
                val previousVal = prefs.getBoolean(PREBID_GDPR_KEY, false)
                //A previous boolean value is stored as a string, with false representing 0 and true representing 1
                prefs.edit().putString(PREBID_GDPR_KEY, if (previousVal) PREBID_GDPR_VALUE_ENABLED else PREBID_GDPR_VALUE_DISABLED)
                    .apply()
            }
        }

        PrebidMobile.setPrebidServerAccountId(accountId)
        PrebidMobile.setPrebidServerHost(Host.RUBICON)
        PrebidMobile.setTimeoutMillis(context.resources.getInteger(R.integer.core_ads_prebid_timeout))
        SdkInitializer.init(context) { status ->
            AppInfoManagerImpl().onInitializationComplete(status)
            sdkInitListeners.forEach { it.onInitializationComplete(status) }
            // Clearing after the loop means each queued listener is called at most once, and
            // listeners added later are not reached by this callback.
            sdkInitListeners.clear()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    companion object {
        @JvmField
        val initializers = ArrayList<BannerView.()->Unit>()

        /** Told once, when the SDK has started: the ad requests that wait for it. */
        @JvmField
        val sdkInitListeners = ArrayList<SdkInitializationListener>()

        private const val PREBID_GDPR_KEY = "Prebid_GDPR"
        private const val PREBID_GDPR_VALUE_ENABLED = "1"
        private const val PREBID_GDPR_VALUE_DISABLED = "0"
    }
}
