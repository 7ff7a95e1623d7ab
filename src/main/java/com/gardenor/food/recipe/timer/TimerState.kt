package com.gardenor.food.recipe.timer

import java.time.Duration

/**
 * What the recipe screens show of the timer: none, or the time left while it runs or is paused.
 */
sealed class TimerState {
    object Idle : TimerState()

    sealed class Counting(val duration: Duration) : TimerState()

    class Running(duration: Duration) : Counting(duration)

    class Paused(duration: Duration) : Counting(duration)
}
