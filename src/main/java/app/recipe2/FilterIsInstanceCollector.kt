/*
 * Forwards only values that are AdManager.AdPlacementKind to the downstream collector, cast to T,
 * and drops every other value.
 */
package app.recipe2

import com.gardenor.food.ads.AdManager
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector<T : Any>(private val downstream: FlowCollector<T>) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is AdManager.AdPlacementKind) downstream.emit(value as T)
    }
}
