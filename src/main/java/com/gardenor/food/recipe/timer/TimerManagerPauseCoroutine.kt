/*
 * Pauses the timer by running a PAUSE transition through TimerManager.update, whose lambda
 * receives the current TimerInfo. The inner step first cancels the unique "timer" work. It then
 * either finishes a stopped timer with zero time left or, unless force is set, queues a
 * TimerWorker one second later carrying the remaining time. Cancel and enqueue share the unique
 * name "timer".
 */
package com.gardenor.food.recipe.timer

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.await
import androidx.work.workDataOf
import com.gardenor.food.recipe.timer.background.TimerWorker
import com.gardenor.food.wire.recipe.timer.TimerInfo
import java.time.Duration
import java.util.concurrent.TimeUnit

class TimerManagerPauseCoroutine(
    private val manager: TimerManager,
    private val force: Boolean
) {

    suspend operator fun invoke() {
        manager.update(TimerManager.Transition.Kind.PAUSE) {
            PauseScheduleCoroutine(manager, force).invoke(it)
        }
    }

    private class PauseScheduleCoroutine(
        private val manager: TimerManager,
        private val force: Boolean
    ) {

        suspend operator fun invoke(info: TimerInfo) {
            // The cancel is awaited first so that no earlier scheduled run survives, whichever
            // branch follows.
            manager.workManager.cancelUniqueWork("timer").await()

            if (info.mode == TimerInfo.Mode.STOPPED) {
                manager.finish(info.recipeId, info.recipeTitle, Duration.ZERO)
            } else if (!force) {
                val work = OneTimeWorkRequestBuilder<TimerWorker>()
                    .setInputData(
                        workDataOf(
                            "mode" to 2,
                            "remaining" to info.timeValue,
                            "recipeId" to info.recipeId,
                            "recipeTitle" to info.recipeTitle
                        )
                    )
                    .setInitialDelay(1L, TimeUnit.SECONDS)
                    .build()

                manager.workManager
                    .enqueueUniqueWork("timer", ExistingWorkPolicy.REPLACE, work)
                    .await()
            }
        }
    }
}
