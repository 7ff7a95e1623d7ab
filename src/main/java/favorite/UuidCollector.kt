package favorite

import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class UuidCollector(val downstream: FlowCollector<UUID?>) :
    FlowCollector<z3.d_2> {
    override suspend fun emit(value: z3.d_2) {
        // Emits null when no value is found for uuidKey; a malformed string makes UUID.fromString
        // throw, which ends the collection.
        downstream.emit(value.b(FavoritePreferenceKeys.uuidKey)?.let { str ->
            UUID.fromString(
                str
            )
        })
    }
}
