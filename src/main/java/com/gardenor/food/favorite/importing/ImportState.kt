package com.gardenor.food.favorite.importing

import androidx.work.WorkInfo

/** Where the import of the favorites (FavoriteImportWorker) stands, as the favorites tab shows it. */
sealed class ImportState {

    object Idle : ImportState()

    sealed class Progress : ImportState() {
        /** Started, the number of favorites not known yet. */
        object Pending : Progress()

        data class Step(val done: Int, val total: Int) : Progress()
    }

    object Completed : ImportState()

    fun toProgress(): Progress? = this as? Progress

    companion object {
        /** The state of the import work [info] (null: none), from the progress it publishes. */
        fun of(info: WorkInfo?): ImportState = when (info?.state) {
            null, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> Idle
            WorkInfo.State.SUCCEEDED -> Completed
            else -> {
                val total = info.progress.getInt("totalCount", 0)
                when (info.progress.getInt("state", 0)) {
                    1 -> Progress.Step(0, total)
                    2 -> Progress.Step(info.progress.getInt("count", 0), total)
                    3 -> Completed
                    else -> Progress.Pending
                }
            }
        }
    }
}
