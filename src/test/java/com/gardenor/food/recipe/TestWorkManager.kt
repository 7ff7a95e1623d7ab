package com.gardenor.food.recipe

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

/**
 * A WorkManager of one test's own, its workers built by [create] as the app's worker factories
 * build them (the ones the app's graph names by class).
 */
fun installWorkManager(context: Context, create: (String, Context, WorkerParameters) -> ListenableWorker?): WorkManager {
    val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) =
            create(workerClassName, appContext, workerParameters)
    }
    val configuration = Configuration.Builder()
        .setWorkerFactory(factory)
        // Plain pools: a single-thread executor shuts down once collected, and a worker that ends after its
        // test would then fail the next test on the shared main looper.
        .setExecutor(Executors.newFixedThreadPool(1))
        .setTaskExecutor(Executors.newFixedThreadPool(1))
        .build()
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, configuration))
    return WorkManager.getInstance(context)
}

/** Runs the main looper until [condition] holds, for twenty seconds at most. */
fun awaitUntil(condition: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
