package com.gardenor.food.schedule

import android.content.Context
import androidx.work.WorkManager

/**
 * Holds the work manager instance of the given context.
 */
class WorkManagerHolder(context: Context) {

    /**
     * Obtained once per holder from the given context.
     */
    val workManager = WorkManager.getInstance(context)

    companion object
}
