package home.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits only the positive values of the wrapped flow.
 */
class IntFlowAdapter(private val stateFlow: StateFlow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Zero and negative values are dropped. A StateFlow never completes, so this collect never
        // returns on its own.
        stateFlow.collect {
            if (it > 0) {
                collector.emit(it)
            }
        }
    }
}
