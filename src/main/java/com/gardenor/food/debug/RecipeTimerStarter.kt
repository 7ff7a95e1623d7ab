/*
 * Suspending helper whose only step calls onStart on the given TimerManager.
 */
package com.gardenor.food.debug

import com.gardenor.food.recipe.timer.TimerManager

suspend fun RecipeTimerStarter(timerManager: TimerManager) {
    timerManager.onStart()
}
