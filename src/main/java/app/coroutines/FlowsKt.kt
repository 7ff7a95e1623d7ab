package app.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Emits a [Unit] value to the flow.
 */
suspend fun MutableSharedFlow<Unit>.emitSuspend() {
    emit(Unit)
}

/**
 * Launches a coroutine in [viewModel.viewModelScope] and emits [value]
 * into the flow.
 *
 * Convenience shortcut for the common pattern:
 * viewModelScope.launch { myFlow.emit(value) }
 *
 * @param viewModel The ViewModel whose scope will be used.
 * @param value The value to emit.
 */
fun <T> MutableSharedFlow<T>.emitInScope(viewModel: ViewModel, value: T) {
    // Returns at once; the emit runs later and is dropped if the ViewModel scope is cancelled
    // first.
    viewModel.viewModelScope.launch {
        emit(value)
    }
}

fun MutableSharedFlow<Unit>.launchEmit(viewModel: ViewModel) {
    emitInScope(viewModel, Unit)
}

/**
 * Emits only once both flows have emitted, then pairs the latest of each on every new value.
 */
fun <T1, T2> combineToPair(
    f1: Flow<T1>,
    f2: Flow<T2>
): Flow<Pair<T1, T2>> = combine(f1, f2) { result, result2 ->
    Pair(result, result2)
}
