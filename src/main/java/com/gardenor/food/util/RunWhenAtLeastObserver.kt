package com.gardenor.food.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * An observer that runs [action] when the event up from [state] is a start or resume event.
 */
internal class RunWhenAtLeastObserver(
  private val state: Lifecycle.State,
  private val action: () -> Unit,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // Lifecycle.Event.upFrom returns null for DESTROYED and RESUMED, and those fall to else.
    when (event.takeIf { it == Lifecycle.Event.upFrom(state) }) {
      Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME -> action()
      else -> Unit
    }
  }
}
