/*
 * Bridges a Play Services task failure into a coroutine by resuming the given continuation with
 * the task's exception.
 */
package app.update.flow

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation

class ContinuationFailureListener(
    private val continuation: CancellableContinuation<*>,
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWith(Result.failure(exception))
    }
}
