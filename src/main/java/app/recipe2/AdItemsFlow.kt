/*
 * Adapts a flow of maps into a flow of ad placement lists. Each map the upstream emits is passed
 * through LoadedStateFilter, then KeyExtractor, and the result is emitted downstream as one list
 * per upstream map.
 */
package app.recipe2

import com.gardenor.food.ads.AdManager
import com.gardenor.food.recipe.full.KeyExtractor
import com.gardenor.food.recipe.full.LoadedStateFilter
import app.coroutines.FilterValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdItemsFlow(private val upstream: FilterValues) : Flow<List<AdManager.AdPlacementKind>> {
  override suspend fun collect(collector: FlowCollector<List<AdManager.AdPlacementKind>>) {
    upstream.collect(AdItemsCollector(collector))
  }

  private class AdItemsCollector(
      private val downstream: FlowCollector<List<AdManager.AdPlacementKind>>
  ) : FlowCollector<Map<*, *>> {
    override suspend fun emit(value: Map<*, *>) {
      // The list keeps the map's own iteration order, and an empty or fully filtered map still
      // emits an empty list.
      val items = value
          .asSequence()
          .filter(LoadedStateFilter)
          .map(KeyExtractor)
          .toList()
      downstream.emit(items)
    }
  }
}
