package com.gardenor.food.util

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that only passes on work infos whose state is finished.
 */
internal class FilteringCollector<T : Any>(private val downstream: FlowCollector<T>) :
  FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Values must be WorkInfo. Any other type throws ClassCastException here.
    if ((value as WorkInfo).state.isFinished) downstream.emit(value)
  }
}
