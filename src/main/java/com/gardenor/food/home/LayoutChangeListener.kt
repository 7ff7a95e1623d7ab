package com.gardenor.food.home

import android.view.View
import app.perf.NoOpTraceStopAction
import app.perf.ScreenTrace

/**
 * Waits for the home list's next layout, then stops the home screen's trace once: it removes
 * itself from the list first.
 */
internal class LayoutChangeListener(
    private val fragment: HomeRecipesListFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.viewModel.perfTrace = null
        ScreenTrace.HOME.stop(NoOpTraceStopAction)
    }
}
