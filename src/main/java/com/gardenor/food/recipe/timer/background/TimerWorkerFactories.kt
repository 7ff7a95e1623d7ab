/*
 * Build the timer workers from the app's graph for WorkManager: each create call reads the timer
 * manager (and, for TimerWorker, the UTC clock) from the SwitchingProvider's component, then
 * passes on the context and parameters it was given.
 */
package com.gardenor.food.recipe.timer.background

import android.content.Context
import androidx.work.WorkerParameters
import app.bootstrap.AppComponent
import integration.WorkerAssistedFactory

/** The graph's factory of [TimerWorker], with the app's timer manager and clock. */
class TimerWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<TimerWorker> {
    /**
     * Arguments follow TimerWorker's constructor: the graph's dependencies first, then the context
     * and parameters that WorkManager supplies.
     */
    override fun create(context: Context, params: WorkerParameters) =
        TimerWorker(provider.component.timerManagerProvider.get(), provider.component.utcClockProvider.get(), context, params)
}

/** The graph's factory of [TimerPauseWorker]. */
class TimerPauseWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<TimerPauseWorker> {
    /**
     * Takes no clock, unlike TimerWorker.
     */
    override fun create(context: Context, params: WorkerParameters) =
        TimerPauseWorker(provider.component.timerManagerProvider.get(), context, params)
}

/** The graph's factory of [TimerCancelWorker]. */
class TimerCancelWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerAssistedFactory<TimerCancelWorker> {
    override fun create(context: Context, params: WorkerParameters) =
        TimerCancelWorker(provider.component.timerManagerProvider.get(), context, params)
}
