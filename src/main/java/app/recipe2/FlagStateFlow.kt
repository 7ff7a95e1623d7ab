/*
 * Maps each recipe state from a StateFlow to its flag value, wrapping the downstream collector so
 * every emitted state becomes one Boolean.
 */
package app.recipe2

import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FlagStateFlow(val source: StateFlow<RecipeViewModel.RecipeState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // StateFlow collection never completes, so this suspends until the caller cancels.
        source.collect(FlagStateCollector(collector))
    }

    class FlagStateCollector(val collector: FlowCollector<Boolean>): FlowCollector<RecipeViewModel.RecipeState> {
        override suspend fun emit(value: RecipeViewModel.RecipeState) {
            collector.emit(value.flag)
        }
    }
}
