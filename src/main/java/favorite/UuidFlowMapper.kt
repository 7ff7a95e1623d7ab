/*
 * Exposes a preferences flow as a flow of the stored UUID; each collection collects the upstream
 * flow through a new UuidCollector, so values keep their order and nothing runs until a collector
 * starts.
 */
package favorite

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class UuidFlowMapper(val upstream: Flow<Preferences>) :
    Flow<UUID?> {
    override suspend fun collect(collector: FlowCollector<UUID?>) {
        upstream.collect(UuidCollector(collector))
    }
}
