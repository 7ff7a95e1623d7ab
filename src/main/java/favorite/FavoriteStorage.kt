package favorite

import android.content.Context
import androidx.core.content.edit

/** What the app keeps about the favorites besides the favorites themselves. */
interface FavoriteStorage {

    /** Whether the favorites of this device and of the server are still to be brought together. */
    fun isSyncNeeded(): Boolean

    fun setSyncNeeded(needed: Boolean)
}

/** FavoriteStorage in the app's shared preferences "favorites". */
class PreferencesFavoriteStorage(context: Context) : FavoriteStorage {

    private val preferences = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)

    override fun isSyncNeeded() = preferences.getBoolean("syncNeeded", false)

    override fun setSyncNeeded(needed: Boolean) = preferences.edit { putBoolean("syncNeeded", needed) }
}
