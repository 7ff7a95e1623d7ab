/*
 * Emits only the true values of a boolean state flow, so first() waits until the flag turns true.
 */
package appprofile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

internal class ReadyFlow(private val source: MutableStateFlow<Boolean>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            if (it) collector.emit(it)
        }
    }
}
