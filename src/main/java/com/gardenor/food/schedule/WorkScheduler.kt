package com.gardenor.food.schedule

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.gardenor.food.favorite.UpdateFavoritesWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the app's nightly work, once a day in the hours range of [ScheduledCoroutineWorker]:
 * the preload of the first screens' data, the purge of the cache's old pages and the sync of the
 * favorites.
 */
class WorkScheduler(private val context: Context) {

    /** Enqueues each nightly work unless it is already scheduled. */
    fun schedule() {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueUniquePeriodicWork("preload", ExistingPeriodicWorkPolicy.KEEP, nightly(PeriodicWorkRequestBuilder<PreloadWorker>(1, TimeUnit.DAYS)))
        workManager.enqueueUniquePeriodicWork("cleaner", ExistingPeriodicWorkPolicy.KEEP,
            nightly(PeriodicWorkRequestBuilder<CleanerWorker>(1, TimeUnit.DAYS).setInputData(workDataOf("scheduled" to true))))
        workManager.enqueueUniquePeriodicWork("updateFavoritesNightly", ExistingPeriodicWorkPolicy.KEEP,
            nightly(PeriodicWorkRequestBuilder<UpdateFavoritesWorker>(1, TimeUnit.DAYS).setInputData(workDataOf("scheduled" to true))))
    }

    private fun nightly(builder: PeriodicWorkRequest.Builder): PeriodicWorkRequest {
        ScheduledCoroutineWorker.applyNightDelay(builder)
        return builder.build()
    }
}
