/*
 * Maps a timer StateFlow to a Boolean flow that is false while the state is Running and true for
 * every other timer state, with each state yielding one value.
 */
package app.recipe2

import com.gardenor.food.recipe.timer.TimerState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class TimerStateFlow(val source: StateFlow<TimerState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TimerStateCollector(collector))
    }

    class TimerStateCollector(val collector: FlowCollector<Boolean>): FlowCollector<TimerState> {
        override suspend fun emit(value: TimerState) {
            collector.emit(value !is TimerState.Running)
        }
    }
}
