/*
 * Background work job that cancels a pending tracking entry by reading "type" and "id" from the
 * work input through PrefDelegate and passing both to the tracker's cancel call.
 */
package com.gardenor.food.tagging

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.articles2.EventTracker
import com.gardenor.util.work.InputDataDelegate as PrefDelegate

class CancelTaggingWorker(
    context: Context,
    params: WorkerParameters,
    private val dao: EventTracker
) : CoroutineWorker(context, params) {

    private val type by PrefDelegate<String?>("type", null)
    private val id by PrefDelegate<String?>("id", null)

    companion object {}

    override suspend fun doWork(): Result {
        // requireNotNull throws if either value is null, so cancel never receives a null argument.
        dao.cancel(requireNotNull(type), requireNotNull(id))
        return Result.success()
    }
}
