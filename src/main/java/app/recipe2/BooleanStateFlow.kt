/*
 * Exposes recipe states as booleans, true while loaded, by wrapping each downstream collector in a
 * mapping collector.
 */
package app.recipe2

import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class BooleanStateFlow(private val source: StateFlow<RecipeViewModel.RecipeState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // StateFlow collection never completes normally, so this suspends until the collecting
        // coroutine is cancelled.
        source.collect(BooleanStateCollector(collector))
    }

    // Maps each state to whether it is the loaded state.
    class BooleanStateCollector(private val collector: FlowCollector<Boolean>): FlowCollector<RecipeViewModel.RecipeState> {
        override suspend fun emit(value: RecipeViewModel.RecipeState) {
            collector.emit(value is RecipeViewModel.RecipeState.LoadedState)
        }
    }
}
