package app.recipe2

import app.coroutines.emitSuspend

class TimerEndedHandler(private val viewModel: BaseRecipeViewModel) {
    suspend fun onTimerEnded() {
        // stop runs only after emitSuspend returns, so it is skipped if emitSuspend throws.
        viewModel.navigationEvents.emitSuspend()
        viewModel.timerManager.stop()
    }
}
