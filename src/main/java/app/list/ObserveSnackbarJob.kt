/*
 * Shows the activity's snackbar events on a Compose snackbar host. Because showSnackbar suspends
 * until dismissal, later events wait, and each run call starts another collector.
 */
package app.list

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ObserveSnackbarJob(
  private val scope: CoroutineScope,
  private val activity: BaseComposeActivity,
  private val snackbarState: SnackbarHostState,
) {
  fun run() {
    val snackbarEvents = activity.snackbarEvents
    scope.launch {
      snackbarEvents.collect { (message, duration) ->
        snackbarState.showSnackbar(message = message, duration = duration)
      }
    }
  }
}
