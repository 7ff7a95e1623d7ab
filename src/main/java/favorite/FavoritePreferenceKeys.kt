package favorite

import androidx.datastore.preferences.core.stringPreferencesKey

object FavoritePreferenceKeys {
    /** The id of the work that imports the favorites, the last one started. */
    val uuidKey = stringPreferencesKey("importWorkId")
}
