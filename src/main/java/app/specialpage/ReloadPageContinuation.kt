/*
 * Builds a coroutine block that refetches the page from the store, rebuilds the item list and
 * updates the UI flags, logging any exception instead of rethrowing it.
 */
package app.specialpage

import com.gardenor.food.page.SpecialPageViewModel.Companion.buildItems
import com.gardenor.food.page.SpecialPageViewModel
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

// Coroutine block that reloads the page content, logging failures instead of throwing them.
fun SpecialPageViewModel.reloadPage(): suspend CoroutineScope.() -> Unit = {
    try {
        try {
            // Both flags are raised before the fetch and reset in the outer finally, so they drop
            // again even when the fetch fails.
            visible.value = true
            loading.value = true
            // fresh bypasses cached data; if it throws, items and error keep their previous
            // values.
            val page = store.fresh(id)
            items.value = buildItems(page)
            error.value = false
        } catch (ex: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to reload christmas page"
                if (message.isNotBlank()) "$message : ${ex.asLog()}" else ex.asLog()
            }
        }
    } finally {
        loading.value = false
        visible.value = false
    }
}
