/*
 * Wraps a failed item's exception and forwards retry requests to its listener.
 */
package com.gardenor.core.list.common

open class ErrorItemViewModel(
        val exception: Throwable,
        private val actionListener: ErrorItemActionListener
) {
    fun retryLoading() {
        actionListener.retryLoading()
    }
}
