/*
 * While holding the timer manager's mutex, reads the first stored timer and, if its mode is
 * RUNNING, resumes it with its saved end time, recipe id and title.
 */
package app.timer.coroutines

import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Instant
import kotlinx.coroutines.flow.firstOrNull

class OnExitRecipeCoroutine(private val manager: TimerManager) {
    suspend fun execute() {
        val mutex = manager.mutex
        mutex.lock()
        try {
            val timer = manager.dataStore().data.firstOrNull()
            if (timer != null && timer.mode == TimerInfo.Mode.RUNNING) {
                val endTime = Instant.ofEpochMilli(timer.timeValue)
                manager.resumeTimer(endTime, timer.recipeId, timer.recipeTitle)
            }
        } finally {
            // Unlocking in finally keeps a failed read or resume from leaving the mutex held.
            mutex.unlock()
        }
    }
}
