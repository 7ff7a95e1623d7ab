/*
 * Collects timer-ended events until the flow completes and shows a dialog for each one.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Triple<Long, String, Boolean>>.collectTimerEnded(fragment: RecipeFragment) {
    collect(TimerEndedCollector(fragment))
}
