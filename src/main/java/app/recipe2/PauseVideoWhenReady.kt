/*
 * Emits on stopViewModel's playEvents at once if viewModel's player is ready, or otherwise queues
 * that emission on viewModel's pendingActions.
 */
package app.recipe2

import app.coroutines.emitSuspend
import com.gardenor.food.recipe.full.BaseRecipeDisplayViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

suspend fun CoroutineScope.pauseVideoWhenReady(viewModel: BaseRecipeDisplayViewModel, stopViewModel: BaseRecipeDisplayViewModel) {
    if (viewModel.playerReady.get()) {
        stopViewModel.playEvents.emitSuspend()
    } else {
        // Queued until the player is ready
        viewModel.pendingActions.addLast(async(start = CoroutineStart.LAZY) {
            stopViewModel.playEvents.emitSuspend()
        })
    }
}
