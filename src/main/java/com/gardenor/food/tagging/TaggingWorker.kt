/*
 * Background work job that takes the next stored tagging entry from the tracker, if there is one,
 * and sends it as an analytics event with its parameters.
 */
package com.gardenor.food.tagging

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.articles2.EventTracker
import analytics.Analytics

class TaggingWorker(
    context: Context,
    params: WorkerParameters,
    private val dao: EventTracker
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A null entry sends nothing, and the job still reports success.
        dao.nextTagging()?.let {
            // Throws if the entry has no event name, so no event is sent without a name.
            Analytics.event(requireNotNull(it.event)).apply {
                it.params?.let { params -> putAll(params) }
            }.send()
        }
        return Result.success()
    }
}
