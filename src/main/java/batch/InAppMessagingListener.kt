package batch

import android.content.Context
import com.batch.android.Batch
import logcat.logcat

/**
 * Logs the in-app messages that Batch shows.
 */
class InAppMessagingListener(context: Context) : Batch.Messaging.LifecycleListener {
    override fun onBatchMessageShown(messageIdentifier: String?) {
        logcat { "In-app message shown: $messageIdentifier" }
    }
}
