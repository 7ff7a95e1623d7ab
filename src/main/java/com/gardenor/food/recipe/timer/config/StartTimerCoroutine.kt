/*
 * Builds a timer from the six entered digits, registers it for the recipe, logs an analytics event
 * and emits an event that closes the sheet.
 */
package com.gardenor.food.recipe.timer.config

import analytics.Analytics
import coroutines.emit
import java.time.Duration

internal suspend fun TimerConfigurationViewModel.startTimer() {
    val numbers = digits.value
        .takeUnless { it.all { number -> number == 0 } } ?: return

    // Digits are read as HHMMSS, so [0,1,3,0,0,5] gives 1 h 30 min 5 s; all zeros return before
    // this point.
    Duration.ofHours(numbers[0].toLong() * 10)
        .plusHours(numbers[1].toLong())
        .plusMinutes(numbers[2].toLong() * 10)
        .plusMinutes(numbers[3].toLong())
        .plusSeconds(numbers[4].toLong() * 10)
        .plusSeconds(numbers[5].toLong())
        .let { duration -> timerManager.addTimer(info.id, info.title, duration) }

    Analytics()
        .event("Add_time")
        .apply {
            putAll(info.taggingParams)
            putString("Recipe_from", info.source.toTagValue())
            send()
        }

    events.emit()
}
