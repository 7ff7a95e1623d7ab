/*
 * Task failure listener that resumes the held continuation with the reported exception as a failed
 * Result, ending its suspension.
 */
package app.update.flow

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation

class ResumeWithErrorListener(
    val continuation: CancellableContinuation<*>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWith(Result.failure(exception))
    }
}
