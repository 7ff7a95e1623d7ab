/*
 * Wraps a WorkInfo flow so that collectors receive only finished infos, with each emission routed
 * through FilteringCollector.
 */
package com.gardenor.food.util

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WorkInfoFlow(
  private val upstream: Flow<WorkInfo>,
) : Flow<WorkInfo> {
  override suspend fun collect(collector: FlowCollector<WorkInfo>) {
    upstream.collect(FilteringCollector(collector))
  }
}
