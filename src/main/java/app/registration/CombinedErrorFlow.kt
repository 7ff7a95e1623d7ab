package app.registration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/** Emits whether any of the combined flows holds a non-zero error. */
class CombinedErrorFlow(private val isErrorFlow: Array<Flow<Int>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is emitted until every flow has emitted once; 0 means no error.
        combine(*isErrorFlow) { errors ->
            errors.any { it != 0 }
        }.collect(collector)
    }
}
