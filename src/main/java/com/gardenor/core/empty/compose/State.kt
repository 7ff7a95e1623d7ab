package com.gardenor.core.empty.compose

/**
 * What an empty view shows: nothing, the empty message, the offline message, or an error (with a
 * retry, or loading again after one).
 */
sealed class State {
    object Invisible : State()

    object Empty : State()

    object Offline : State()

    sealed class Error(val error: EasyEmptyViewError) : State() {
        class Static(error: EasyEmptyViewError) : Error(error)

        class Loading(error: EasyEmptyViewError) : Error(error)

        // Equal by kind and error, so writing the same state again during composition changes nothing.
        override fun equals(other: Any?): Boolean = other?.javaClass == javaClass && (other as Error).error == error

        override fun hashCode(): Int = error.hashCode()
    }

    val isError: Boolean
        get() = this is Error

    /** The offline message shows only where the network is checked (flag 4). */
    fun isEnabled(flags: Int): Boolean = this !is Offline || flags and 4 != 0
}
