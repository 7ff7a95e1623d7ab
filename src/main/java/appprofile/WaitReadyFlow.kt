/*
 * Passes on only true values of a boolean state flow; refresh uses it to wait for the refreshing
 * flag.
 */
package appprofile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class WaitReadyFlow(private val source: MutableStateFlow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            if (it) collector.emit(it)
        }
    }
}
