/*
 * Filters an untyped state flow down to its ProfileState values; refresh combines it with the
 * refreshing flag.
 */
package appprofile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class ProfileStateFlow(private val source: StateFlow<Any?>) : Flow<ProfileState> {

    override suspend fun collect(collector: FlowCollector<ProfileState>) {
        source.collect {
            if (it is ProfileState) collector.emit(it)
        }
    }
}
