package com.gardenor.core.empty.compose

/**
 * Why an empty view shows an error: for no particular reason, or for a failure.
 */
sealed class EasyEmptyViewError {
    object Simple : EasyEmptyViewError()

    data class Exception(val throwable: Throwable) : EasyEmptyViewError()
}
