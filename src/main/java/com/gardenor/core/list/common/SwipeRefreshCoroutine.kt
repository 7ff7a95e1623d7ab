/*
 * Starts a full data refresh on the view model for swipe-to-refresh.
 */
package com.gardenor.core.list.common

internal suspend fun swipeRefreshCoroutine(viewModel: ListViewModel<*>) {
    viewModel.refreshData()
}
