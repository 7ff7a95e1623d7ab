/*
 * Sends snackbar requests as short-duration events on a shared flow, emitted from the lifecycle
 * scope for a Compose collector.
 */
package app.list

import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.lifecycleScope
import com.gardenor.food.base.BaseActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseComposeActivity : BaseActivity() {
  val snackbarEvents = MutableSharedFlow<Pair<String, SnackbarDuration>>()

  final override fun showSnackbar(message: String) {
    lifecycleScope.launch {
      snackbarEvents.emit(message to SnackbarDuration.Short)
    }
  }
}
