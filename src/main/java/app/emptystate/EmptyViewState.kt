package app.emptystate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.empty.compose.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.reduce

/**
 * Creates and maintains the [EmptyViewStateHolder] used for displaying empty views.
 *
 * @param visible set to `true` to allow empty views, and to `false` for disabling all empty views
 * @param loading `true` if the data is loading: a displayed [State.Error] becomes [State.Error.Loading]
 * @param error the error that occurred while loading the data, if any
 * @param checkNetwork `true` to display [State.Offline] instead of [State.Error.Static]
 * when the device has no network. If that's `false` [State.Error.Static] will be used whatever is the error.
 * @param collectRefresh `true` to invoke [retry] on network updates, when [checkNetwork] is enabled
 * @param retry a block to reload the data
 * @return The enabled [EmptyViewStateHolder]
 */
@Composable
fun rememberEmptyViewState(
    visible: Boolean,
    loading: Boolean,
    error: EasyEmptyViewError?,
    compact: Boolean = false,
    showBackground: Boolean = true,
    checkNetwork: Boolean = false,
    collectRefresh: Boolean = true,
    retry: (() -> Unit)? = null,
): EmptyViewStateHolder {
    val inspectionMode = LocalInspectionMode.current
    val context = LocalContext.current
    // The network is only observed outside of the inspection mode
    val networkState: Flow<Boolean> = remember(context, checkNetwork, inspectionMode) {
        // Previews and callers with checkNetwork off get a constant connected flow, so
        // State.Offline can never be chosen for them.
        if (checkNetwork && !inspectionMode) context.networkStates() else flowOf(true)
    }
    if (checkNetwork && collectRefresh) {
        // Reload on each network update following an offline state
        val updatedRetry by rememberUpdatedState(retry)
        // Keyed on Unit so recomposition does not restart collection; the latest retry block is
        // read through updatedRetry.
        LaunchedEffect(Unit) {
            // The first value only seeds the accumulator. Retry runs on any emission that follows
            // a false one: false, true runs it once, while true, false runs nothing.
            networkState.reduce { wasConnected, connected ->
                if (!wasConnected) {
                    updatedRetry?.invoke()
                }
                connected
            }
        }
    }
    // Not keyed, so flags and the retry block are fixed at first composition; later compact,
    // showBackground or checkNetwork changes are ignored.
    val emptyViewState = remember {
        // Bit flags: 1 = compact, 2 = show background, 4 = check network
        var flags = if (compact) 1 else 0
        if (showBackground) {
            flags = flags or 2
        }
        if (checkNetwork) {
            flags = flags or 4
        }
        // For example, compact off, background on and network check on gives 2 or 4 = 6.
        EmptyViewStateHolder(visible, loading, error, flags, retry)
    }
    // Starts as connected, so no Offline state shows before the first network value.
    val connected by networkState.collectAsState(true)
    emptyViewState.visible = visible
    emptyViewState.loading = loading
    emptyViewState.error = error
    emptyViewState.networkState = connected
    // The state is read, derived and written back while holding the holder's lock.
    synchronized(emptyViewState) {
        var state = emptyViewState.state
        val currentError = emptyViewState.error
        // Loading is checked before visibility, so while loading the previous state is kept, and
        // only an error is wrapped as Loading with its error.
        if (emptyViewState.loading) {
            if (state is State.Error) {
                state = State.Error.Loading(state.error)
            }
        } else if (!emptyViewState.visible) {
            state = State.Invisible
        } else if (currentError != null && !state.isError) {
            state = if (!emptyViewState.networkState) {
                State.Offline
            } else {
                State.Error.Static(currentError)
            }
        } else if (currentError == null) {
            state = State.Empty
        } else if (state is State.Error.Loading) {
            state = State.Error.Static(currentError)
        }
        // A state not enabled by the flags is shown as Invisible.
        emptyViewState.state = if (!state.isEnabled(emptyViewState.flags)) State.Invisible else state
    }
    return emptyViewState
}

/**
 * A null throwable maps to no error.
 */
fun Throwable?.toEmptyViewError(): EasyEmptyViewError.Exception? =
    if (this == null) null else EasyEmptyViewError.Exception(this)

/**
 * Always visible, never loading, and no reload on network changes.
 */
@Composable
fun rememberEmptyViewStateForError(error: EasyEmptyViewError.Exception?, retry: (() -> Unit)?): EmptyViewStateHolder = rememberEmptyViewState(true, false, error, collectRefresh = false, retry = retry)

/** Whether the device has a network, now and on each change. */
fun Context.networkStates(): Flow<Boolean> = callbackFlow {
    val manager = getSystemService(ConnectivityManager::class.java)!!
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(true)
        }

        override fun onLost(network: Network) {
            trySend(manager.activeNetwork != null)
        }
    }
    trySend(manager.activeNetwork != null)
    manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
    awaitClose { manager.unregisterNetworkCallback(callback) }
}
