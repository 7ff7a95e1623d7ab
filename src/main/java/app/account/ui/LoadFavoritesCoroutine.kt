/*
 * Starts a coroutine in the given scope that mirrors the view model's visible favorites into its
 * favoriteRecipes list. Each emitted state clears the list first and refills it only on success,
 * so other states leave the list empty.
 */
package app.account.ui

import com.gardenor.food.account.account.AccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import favorite.LoadState

internal class LoadFavoritesCoroutine(private val scope: CoroutineScope, private val viewModel: AccountViewModel) {
    fun load() {
        scope.launch {
            viewModel.visibleFavorites.collect {
                try {
                    viewModel.favoriteRecipes.clear()
                    if (it is LoadState.Success) {
                        viewModel.favoriteRecipes.addAll(it.data)
                    }
                } catch (e: Exception) {
                    scope.logcat(LogPriority.WARN) {
                        val message = "Unable to load favorites"
                        val hasMessage = message.isNotBlank()
                        val stackTrace = e.asLog()
                        if (hasMessage) "$message : $stackTrace" else stackTrace
                    }
                    viewModel.setError(true)
                }
            }
        }
    }
}
