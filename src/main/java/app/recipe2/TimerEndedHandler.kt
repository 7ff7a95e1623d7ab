package app.recipe2

import app.coroutines.emitSuspend

class TimerEndedHandler(private val viewModel: BaseRecipeViewModel) {
    suspend fun onTimerEnded() {
        // reset runs only after emitSuspend returns, so it is skipped if emitSuspend throws.
        emitSuspend(viewModel.navigationEvents)
        viewModel.timerManager.reset()
    }
}
