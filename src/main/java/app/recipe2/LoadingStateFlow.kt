/*
 * Turns a recipe state StateFlow into a Boolean flow that is true exactly when the current state
 * is EmptyState and false for any other state.
 */
package app.recipe2

import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class LoadingStateFlow(val source: StateFlow<RecipeViewModel.RecipeState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Suspends until cancelled, and the current state is emitted first.
        source.collect(LoadingStateCollector(collector))
    }

    class LoadingStateCollector(val collector: FlowCollector<Boolean>): FlowCollector<RecipeViewModel.RecipeState> {
        override suspend fun emit(value: RecipeViewModel.RecipeState) {
            collector.emit(value is RecipeViewModel.RecipeState.EmptyState)
        }
    }
}
