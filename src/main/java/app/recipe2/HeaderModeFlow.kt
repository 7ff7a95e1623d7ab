/*
 * Maps each section emitted upstream to the last section at or before it that has a title. Null
 * passes through unchanged, and HEADER is the fallback when no such section exists.
 */
package app.recipe2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeaderModeFlow(private val upstream: Flow<RecipeSection?>) : Flow<RecipeSection?> {
  override suspend fun collect(collector: FlowCollector<RecipeSection?>) {
    upstream.collect(HeaderModeCollector(collector))
  }

  private class HeaderModeCollector(
      private val downstream: FlowCollector<RecipeSection?>
  ) : FlowCollector<RecipeSection?> {
    override suspend fun emit(value: RecipeSection?) {
      if (value == null) {
        downstream.emit(null)
        return
      }
      // Example: if only the sections with ordinals 0 and 3 have titles, a value with ordinal 5
      // maps to the ordinal-3 entry and ordinal 2 maps to ordinal 0.
      val entries = RecipeSection.values()
      // Last section up to the given one that has a title, falling back to HEADER
      val idx = entries.withIndex().findLast { (_, it) ->
        it.ordinal <= value.ordinal && it.title != null
      }
        ?.index
      val mode = if (idx != null) entries[idx] else RecipeSection.HEADER
      downstream.emit(mode)
    }
  }
}
