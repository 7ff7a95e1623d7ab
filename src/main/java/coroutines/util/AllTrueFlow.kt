/*
 * Combines the Boolean flows and emits true only while the latest value from every one of them is
 * true, recomputed whenever any flow emits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class AllTrueFlow(
  private val flows: Array<Flow<Boolean>>,
) : Flow<Boolean> {
  /**
   * The file-level suppression is what allows calling the internal combineInternal here.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) =
    collector.combineInternal(flows, { arrayOfNulls(flows.size) }) { array ->
      val result = array.all { it }
      emit(result)
    }
}
