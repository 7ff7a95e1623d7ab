/*
 * Stores the signed-in member as one JSON string under a single key in private shared preferences,
 * decoding it again on every read of user.
 */
package auth

import android.content.Context
import androidx.core.content.edit
import com.gardenor.food.model.CurrentUser
import kotlinx.serialization.json.Json

/**
 * The signed-in member, as JSON in the "auth" shared preferences.
 */
class PreferencesAuthStorage(context: Context) : AuthStorage {

    private val preferences = context.getSharedPreferences("auth", Context.MODE_PRIVATE)

    /**
     * JSON that fails to decode reads as null, as if signed out; setting null removes the key.
     */
    override var user: CurrentUser?
        get() = preferences.getString(KEY_USER, null)?.let { runCatching { json.decodeFromString<CurrentUser>(it) }.getOrNull() }
        set(value) = preferences.edit { if (value == null) remove(KEY_USER) else putString(KEY_USER, json.encodeToString(CurrentUser.serializer(), value)) }

    private companion object {
        const val KEY_USER = "user"
        val json = Json { ignoreUnknownKeys = true }
    }
}
