/*
 * Narrows an untyped state flow to its ProfileState values.
 */
package appprofile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class LoadedStateFlow(private val source: StateFlow<Any?>) :
    Flow<ProfileState> {

    override suspend fun collect(collector: FlowCollector<ProfileState>) {
        source.collect {
            // Null and values of other types are skipped, not cast or emitted.
            if (it is ProfileState) collector.emit(it)
        }
    }
}
