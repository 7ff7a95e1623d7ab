package com.gardenor.core.list.common

/**
 * What the error row of a list calls when the user asks to try again.
 */
interface ErrorItemActionListener {
    fun retryLoading()
}
