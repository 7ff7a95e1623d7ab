package review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.tasks.await
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * Asks the user to rate the app in Play's review sheet; Play decides whether and when the sheet
 * shows.
 */
class InAppReviewManager(context: Context) {

    private val reviewManager = ReviewManagerFactory.create(context)

    suspend fun run(activity: Activity) {
        try {
            val reviewInfo = reviewManager.requestReviewFlow().await()
            reviewManager.launchReviewFlow(activity, reviewInfo).await()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "In-app review not shown : ${e.asLog()}" }
        }
    }
}
