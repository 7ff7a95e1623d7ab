package app.update.flow

import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation

class ContinuationSuccessListener<T>(
    private val continuation: CancellableContinuation<T>,
) : OnSuccessListener<T> {
    /**
     * Resumes the waiting coroutine with the task's result.
     */
    override fun onSuccess(result: T) {
        continuation.resumeWith(Result.success(result))
    }
}
