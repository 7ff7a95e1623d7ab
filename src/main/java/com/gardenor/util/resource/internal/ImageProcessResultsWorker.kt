package com.gardenor.util.resource.internal

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.gardenor.util.work.InputDataDelegate

/**
 * A [Worker] used to gather the data returned from image processing workers and report it as
 * its own output
 *
 * @param context The context of the worker
 * @param params The worker params
 */
internal class ImageProcessResultsWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    private val successes by InputDataDelegate("success", arrayOf<Boolean>())

    private val outputPaths by InputDataDelegate("outputFilePath", arrayOf<String>())

    private val errorCodes by InputDataDelegate("errorCode", arrayOf<Int>())

    override fun doWork(): Result {
        // A single false entry fails the whole result. An empty successes array counts as success,
        // since any() on an empty array is false.
        return if (successes.any { !it }) {
            // A failure still reports the output paths, along with the error codes.
            Result.failure(
                workDataOf(
                    "com.gardenor.core.util.image.outputFilePaths" to outputPaths,
                    "errorCode" to errorCodes
                )
            )
        } else {
            Result.success(
                workDataOf("com.gardenor.core.util.image.outputFilePaths" to outputPaths)
            )
        }
    }
}
