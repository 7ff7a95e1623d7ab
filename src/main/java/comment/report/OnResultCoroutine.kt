/*
 * Handles the result of a rate-or-comment action inside a scope the caller supplies. On success it
 * launches a separate tracking job for a rating and another for a comment, each only when that
 * value is non-null. It then emits both values as one bundle to the view model's tagging events.
 * On failure it logs a warning and clears the view model's loading flag.
 */
package comment.report

import androidx.core.os.bundleOf
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.recipe.comment.CommentAndRateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class OnResultCoroutine(
    private val result: Result<AuthentifiedAction.CommentAndRate.Result>,
    private val viewModel: CommentAndRateViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        result.onSuccess { resultObj ->
            val rate = resultObj.rating
            val comment = resultObj.comment
            if (rate != null) scope.launch {
                // NonCancellable lets the tracking call finish even if the scope is cancelled
                // meanwhile.
                withContext(NonCancellable) {
                    viewModel.trackComment("Add_Rating")
                }
            }
            if (comment != null) scope.launch {
                withContext(NonCancellable) {
                    viewModel.trackComment("Comments_Add")
                }
            }
            val currentTaggingEvents = bundleOf(
                "rating" to rate,
                "comment" to comment,
            )
            viewModel.taggingEvents.emit(currentTaggingEvents)
        }
        result.onFailure { error ->
            scope.logcat(LogPriority.WARN) {
                val message = "Unable to rate or comment"
                val stackTrace = error.asLog()
                if (message.isNotBlank()) "$message : $stackTrace" else stackTrace
            }
            // Loading is reset only on failure, so success leaves it unchanged here.
            viewModel.loading.value = false
        }
    }
}
