/*
 * Combines the Boolean flows and re-emits BooleanArrays.anyTrue of their latest values after every
 * emission from any flow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import ixtalio.BooleanArrays

class AnyTrueFlow(
  private val flows: Array<Flow<Boolean>>,
) : Flow<Boolean> {
  /**
   * The internal combineInternal is only reachable because of the file-level suppression.
   */
  override suspend fun collect(collector: FlowCollector<Boolean>) =
    collector.combineInternal(flows, { arrayOfNulls(flows.size) }) { array ->
      val result = BooleanArrays.anyTrue(array)
      emit(result)
    }
}
