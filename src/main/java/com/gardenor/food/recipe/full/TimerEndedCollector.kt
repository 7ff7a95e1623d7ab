/*
 * Shows the timer-ended dialog in the fragment's child fragment manager for each emitted event.
 */
package com.gardenor.food.recipe.full

import kotlinx.coroutines.flow.FlowCollector
import recipe.timer2.TimerEndedDialogFragment

internal class TimerEndedCollector(private val fragment: RecipeFragment) : FlowCollector<Triple<Long, String, Boolean>> {
    override suspend fun emit(value: Triple<Long, String, Boolean>) {
        // The triple's order is timer, name and pause flag, so emitters must follow that order.
        val (timer, name, onPause) = value
        TimerEndedDialogFragment.show2(fragment.childFragmentManager, timer, name, onPause)
    }
}
