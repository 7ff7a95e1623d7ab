/*
 * Presents an untyped mutable state flow as a flow of recipes by filtering it through
 * RecipeFilterCollector.
 */
package app.recipe2

import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class RecipeStateFlow(private val upstream: MutableStateFlow<Any?>): Flow<AbstractRecipe> {
    /**
     * Never completes on its own, because the upstream is a StateFlow.
     */
    override suspend fun collect(collector: FlowCollector<AbstractRecipe>) {
        upstream.collect(RecipeFilterCollector(collector))
    }
}
