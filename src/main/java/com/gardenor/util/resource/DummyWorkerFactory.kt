/*
 * WorkerFactory that creates no worker for any class name.
 */
package com.gardenor.util.resource

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

internal object DummyWorkerFactory : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // A null result leaves worker creation to WorkManager's default reflection-based fallback.
        return null
    }
}
