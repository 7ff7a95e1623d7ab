package app.tracking

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.gardenor.food.tagging.CancelTaggingWorker

/** Pages shown again: the tagging queued for a content of the page is dropped (CancelTaggingWorker). */
object PageTracker {
    fun pageShow(context: Context, type: String, id: String) {
        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<CancelTaggingWorker>().setInputData(workDataOf("type" to type, "id" to id)).build()
        )
    }
}
