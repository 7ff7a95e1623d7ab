/*
 * Forwards only values that are Recipe, cast to T, and drops nulls and every other type.
 */
package app.recipe2

import com.gardenor.food.model.Recipe
import kotlinx.coroutines.flow.FlowCollector

class RecipeFilterCollector<T : Any>(private val downstream: FlowCollector<T>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Recipe) downstream.emit(value as T)
    }
}
