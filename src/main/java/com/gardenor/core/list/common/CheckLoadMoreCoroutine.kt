/*
 * Launches a coroutine that asks the view model for the next page once the last trigger-type item
 * comes close.
 */
package com.gardenor.core.list.common

import app.list2.Container
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.checkLoadMoreCoroutine(list: List<Container<*>>, extraMargin: Int, viewModel: ListViewModel<Any>) = launch {
    val triggerPos = list.indexOfLast { viewModel.getTriggerTypes().contains(it.type) }
    // With triggerPos 20 and load offset 5, an extraMargin of 15 or more loads a page.
    if (extraMargin >= triggerPos - viewModel.getLoadOffset()) {
        viewModel.loadPage()
    }
}
