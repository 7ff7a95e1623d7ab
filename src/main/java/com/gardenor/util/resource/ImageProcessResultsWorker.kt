/*
 * Worker that republishes its input file-path array under the output key "outputFilePaths" and
 * always succeeds.
 */
package com.gardenor.util.resource

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

class ImageProcessResultsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val builder = Data.Builder()
        // A missing input yields an empty array, so the output always contains the key.
        val filePaths = inputData.getStringArray("outputFilePath") ?: arrayOf()
        val outputData = builder.putStringArray("outputFilePaths", filePaths).build()
        return Result.success(outputData)
    }
}
