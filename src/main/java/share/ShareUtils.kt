package share

import android.content.Context
import android.preference.PreferenceManager

/** Shares the user completed: the share chooser's callback (ShareBroadcastReceiver) reports each one here. */
object ShareUtils {
    private const val KEY_SHARE_COUNT = "share_count"

    /** Counts one more completed share in the app's default preferences. */
    fun notifyShared(context: Context) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit().putInt(KEY_SHARE_COUNT, preferences.getInt(KEY_SHARE_COUNT, 0) + 1).apply()
    }
}
