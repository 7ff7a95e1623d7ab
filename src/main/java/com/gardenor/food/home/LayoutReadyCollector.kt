package com.gardenor.food.home

import androidx.core.view.ViewCompat
import kotlinx.coroutines.flow.FlowCollector
import app.perf.NoOpTraceStopAction
import app.perf.ScreenTrace

internal class LayoutReadyCollector(
    private val fragment: HomeRecipesListFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        with(fragment.dataBinding.listHome) {
            // Stop the home trace now if the list is already laid out, otherwise after its next layout
            if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                // The trace reference is cleared before the trace is stopped.
                fragment.viewModel.perfTrace = null
                ScreenTrace.HOME.stop(NoOpTraceStopAction)
            } else {
                addOnLayoutChangeListener(
                    LayoutChangeListener(fragment)
                )
            }
        }
    }
}
