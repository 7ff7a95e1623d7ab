/*
 * Bridges SavedStateHandle live data to state flows, derives a combined Boolean state, and
 * suspends until a flow yields its current value.
 */
package coroutines.util

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import ixtalio.BooleanArrays

/**
 * Binds a [MutableStateFlow] to the saved-state live data stored under [key], keeping both in sync
 * until the flow collection in [scope] completes.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getMutableStateFlow(
  handle: SavedStateHandle,
  scope: CoroutineScope,
  key: String,
  initial: T,
): MutableStateFlow<T> {
  val liveData: MutableLiveData<T> = handle.getLiveData(key, initial)

  // A stored null falls back to initial.
  val initialValue = @Suppress("UNCHECKED_CAST") (liveData.value as T) ?: initial
  val stateFlow = MutableStateFlow(initialValue)
  // Live-data changes push into the flow, and onEach writes back only differing values, so the two
  // updates don't loop.
  val observer = Observer<T> { stateFlow.value = it }
  liveData.observeForever(observer)
  // The collector lives in scope; on completion or cancellation, NonCancellable lets observer
  // removal still run.
  stateFlow
    .onCompletion { withContext(NonCancellable + Dispatchers.Main.immediate) { liveData.removeObserver(observer) } }
    .onEach { v -> withContext(Dispatchers.Main.immediate) { if (liveData.value != v) liveData.value = v } }
    .launchIn(scope)
  return stateFlow
}

/**
 * Eager start with an initial value from the current values makes value correct before combine
 * first emits.
 */
fun stateOfAnyTrue(
  scope: CoroutineScope,
  vararg flows: StateFlow<Boolean>,
): StateFlow<Boolean> =
  combine(*flows) { array -> BooleanArrays.anyTrue(array) }
    .stateIn(scope, SharingStarted.Eagerly, flows.any(StateFlow<Boolean>::value))

/**
 * A StateFlow always holds a value, so this returns without waiting for a change.
 */
suspend fun awaitFirst(flow: MutableStateFlow<*>) {
  flow
    .map { Unit }
    .first()
}
