package com.gardenor.food.recipe.timer

import androidx.work.await
import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Duration
import java.time.Instant

/**
 * Runs a paused timer again. With [force] (from a recipe screen, which shows it) only its end is
 * awaited; otherwise its notification counts down.
 */
class TimerManagerResumeCoroutine(
    private val manager: TimerManager,
    private val force: Boolean
) {

    suspend operator fun invoke() {
        manager.update(TimerManager.Transition.Kind.RESUME) { info ->
            manager.workManager.cancelUniqueWork("timer").await()
            if (info.mode != TimerInfo.Mode.RUNNING) return@update
            val end = Instant.ofEpochMilli(info.timeValue)
            if (force) {
                manager.finish(info.recipeId, info.recipeTitle, Duration.between(Instant.now(manager.clock), end))
            } else {
                manager.resumeTimer(end, info.recipeId, info.recipeTitle)
            }
        }
    }
}
