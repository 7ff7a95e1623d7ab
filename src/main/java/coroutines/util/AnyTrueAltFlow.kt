/*
 * Combines the Boolean flows and emits BooleanArrays.anyTrue over their latest values each time
 * any of them emits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import ixtalio.BooleanArrays

class AnyTrueAltFlow(
  private val flows: Array<Flow<Boolean>>,
) : Flow<Boolean> {
  /**
   * Each emission receives a fresh array holding one latest value per flow, in the order of flows.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) =
    collector.combineInternal(flows, { arrayOfNulls(flows.size) }) { array ->
      val result = BooleanArrays.anyTrue(array)
      emit(result)
    }
}
