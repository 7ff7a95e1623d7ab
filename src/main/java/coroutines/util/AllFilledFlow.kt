@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * Emits whether the latest value of every flow is neither null nor blank.
 */
class AllFilledFlow(
  private val flows: Array<Flow<String?>>,
) : Flow<Boolean> {
  /**
   * Nothing is emitted until every flow has produced at least one value; after that, each new
   * value from any flow triggers a fresh check.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) =
    collector.combineInternal(flows, { arrayOfNulls(flows.size) }) { array ->
      val result = array.all { !it.isNullOrBlank() }
      // The same result can be emitted several times in a row, because nothing here filters out
      // repeats.
      emit(result)
    }
}
