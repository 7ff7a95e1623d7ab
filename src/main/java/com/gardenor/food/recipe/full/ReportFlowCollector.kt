/*
 * Shows a long snackbar confirming a comment report each time the flow emits.
 */
package com.gardenor.food.recipe.full

import com.google.android.material.snackbar.Snackbar
import com.garritia.tdg.R
import kotlinx.coroutines.flow.FlowCollector

internal class ReportFlowCollector(private val fragment: RecipeFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // requireView throws if the fragment's view is gone when the event arrives.
        val view = fragment.requireView()
        Snackbar.make(
                view,
                view.resources.getText(R.string.comments_report_success),
                Snackbar.LENGTH_LONG
        ).show()
    }
}
