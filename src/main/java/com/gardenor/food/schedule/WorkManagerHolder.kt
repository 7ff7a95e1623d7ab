package com.gardenor.food.schedule

import android.content.Context
import x5.e0_2

/**
 * Holds the work manager instance of the given context.
 */
class WorkManagerHolder(context: Context) {

    /**
     * Obtained once per holder from the given context.
     */
    val workManager = e0_2.j(context)

    companion object
}
