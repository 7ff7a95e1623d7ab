package com.gardenor.food.recipe.timer.background

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.bootstrap.AppComponent

/** The graph's factory of [TimerWorker], with the app's timer manager and clock. */
class TimerWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
        TimerWorker(provider.component.timerManagerProvider.get(), provider.component.utcClockProvider.get(), appContext, workerParameters)
}

/** The graph's factory of [TimerPauseWorker]. */
class TimerPauseWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
        TimerPauseWorker(provider.component.timerManagerProvider.get(), appContext, workerParameters)
}

/** The graph's factory of [TimerCancelWorker]. */
class TimerCancelWorkerFactory(private val provider: AppComponent.SwitchingProvider<*>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
        TimerCancelWorker(provider.component.timerManagerProvider.get(), appContext, workerParameters)
}
