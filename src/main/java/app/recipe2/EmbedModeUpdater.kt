/*
 * Sends a stop event through the second view model, either at once or queued on the first view
 * model's pending actions when its player is not ready.
 */
package app.recipe2

import app.coroutines.emitSuspend
import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

class EmbedModeUpdater(
    private val viewModel: BaseRecipeDisplayViewModel,
    private val readyViewModel: BaseRecipeDisplayViewModel
) {
    suspend fun updateEmbedMode(scope: CoroutineScope) {
        // Emits now if the player is ready, otherwise queues a lazy emission.
        if (viewModel.playerReady.get()) readyViewModel.stopEvents.emitSuspend()
        else scope.async(start = CoroutineStart.LAZY) {
            readyViewModel.stopEvents.emitSuspend()
        }.also(viewModel.pendingActions::addLast)
    }
}
