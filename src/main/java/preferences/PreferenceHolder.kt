/*
 * Holds two preference files for one context, each opened on first access and reused afterward.
 */
package preferences

import android.content.Context
import android.preference.PreferenceManager

class PreferenceHolder(
    val context: Context
) {
    @Suppress("DEPRECATION")
    val defaultPrefs by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    val sdkPrefs by lazy {
        context.getSharedPreferences("com.criteo.publisher.sdkSharedPreferences", Context.MODE_PRIVATE)
    }
}
