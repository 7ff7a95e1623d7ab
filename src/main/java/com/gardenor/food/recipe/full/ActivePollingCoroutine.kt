package com.gardenor.food.recipe.full

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

private suspend fun activePollingCoroutine(model: RecipeViewModel) {
    //repeat the watch time check until it succeeds
    var pollReady = false
    // The first check runs only after one minute; it repeats until check returns true or the
    // coroutine is cancelled.
    while (!pollReady) {
        //check every minute
        delay(1.minutes)

        pollReady = model.watchTimeManager.check(model.buildWatchInfo())
    }
}
