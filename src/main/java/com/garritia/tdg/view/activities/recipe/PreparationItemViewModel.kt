/*
 * Describes one preparation step. It gives a 1-based label and a time parsed once from the step
 * text, and a click sends that time and the step text to the presentation.
 */
package com.garritia.tdg.view.activities.recipe

import androidx.collection.SparseArrayCompat
import com.garritia.tdg.view.components.timer.TimerDetector
import com.garritia.tdg.view.presentations.recipe.RecipePresentation

data class PreparationItemViewModel(
    private val index: Int,
    val step: String?,
    private val presentation: RecipePresentation
) : RecipeItemViewModel {

    /**
     * Index 0 becomes "1".
     */
    val stepIndex = "${index + 1}"
    val time = TimerDetector.getInstance().setText(step).parseTextToTime()

    fun onTimerClicked() {
        // The map is keyed by the parsed time, with the step text as its value.
        presentation.handlerTimer(SparseArrayCompat<String?>().apply { put(time, step) })
    }

}
