/*
 * Switches the timer between paused and running by reading the view model's paused flag and then
 * running the matching resume or pause step on its manager.
 */
package app.timer.coroutines

import com.gardenor.food.recipe.timer.TimerManagerPauseCoroutine
import com.gardenor.food.recipe.timer.TimerManagerResumeCoroutine
import com.gardenor.food.recipe.timer.TimerViewModel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class TogglePauseCoroutine(private val viewModel: TimerViewModel) {
    suspend fun execute() {
        // The flag is read once, so a change after this read does not affect which branch runs.
        val paused = viewModel.isPaused.value
        val timerManager = viewModel.timerManager
        if (paused) {
            // NonCancellable lets the step run to completion even if the calling coroutine is
            // cancelled.
            withContext(NonCancellable) {
                TimerManagerResumeCoroutine(timerManager, true)()
            }
        } else {
            withContext(NonCancellable) {
                TimerManagerPauseCoroutine(timerManager, true)()
            }
        }
    }
}
