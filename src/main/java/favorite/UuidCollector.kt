/*
 * Turns each preferences snapshot into the stored UUID, or null when the key is absent, and sends
 * it downstream.
 */
package favorite

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class UuidCollector(val downstream: FlowCollector<UUID?>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // UUID.fromString throws IllegalArgumentException on a malformed string, and that
        // exception propagates out of emit.
        downstream.emit(value[FavoritePreferenceKeys.uuidKey]?.let { str ->
            UUID.fromString(
                str
            )
        })
    }
}
