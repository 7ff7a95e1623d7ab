/*
 * When executed, stops the timer through the view model's timer manager.
 */
package app.timer.coroutines

import com.gardenor.food.recipe.timer.TimerViewModel

class StopTimerCoroutine(private val viewModel: TimerViewModel) {
    suspend fun execute() {
        viewModel.timerManager.stop()
    }
}
