package app.specialpage

import com.dropbox.android.external.store4.fresh
import com.gardenor.food.page.SpecialPageViewModel
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

// Coroutine block that reloads the page content, logging failures instead of throwing them.
fun SpecialPageViewModel.reloadPage(): suspend CoroutineScope.() -> Unit = {
    try {
        try {
            visible = true
            loading = true
            val page = store.fresh(id)
            items = buildItems(page)
            error = false
        } catch (ex: Exception) {
            // Failures are only logged, and error is cleared only after a successful fetch.
            logcat(LogPriority.WARN) {
                val message = "Unable to reload christmas page"
                if (message.isNotBlank()) "$message : ${ex.asLog()}" else ex.asLog()
            }
        }
    } finally {
        // Runs after success or failure, so loading and visible are always reset.
        loading = false
        visible = false
    }
}
