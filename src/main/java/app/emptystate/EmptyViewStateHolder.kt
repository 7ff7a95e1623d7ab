package app.emptystate

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.empty.compose.State

/**
 * The inputs of an empty view and the [state] that [rememberEmptyViewState] derives from them.
 * Flags: 1 compact, 2 with its background, 4 the network is checked.
 */
class EmptyViewStateHolder(
    var visible: Boolean,
    var loading: Boolean,
    var error: EasyEmptyViewError?,
    val flags: Int,
    val retry: (() -> Unit)?,
) {
    var networkState: Boolean = true

    var state: State by mutableStateOf(State.Invisible)

    val compact: Boolean
        get() = flags and 1 != 0

    val showBackground: Boolean
        get() = flags and 2 != 0
}
