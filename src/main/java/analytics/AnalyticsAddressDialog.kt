package analytics

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.edit

/** Whether the analytics address dialog shows. */
class AnalyticsAddressDialogState {
    private val visible = mutableStateOf(false)

    val isVisible: Boolean get() = visible.value

    fun setVisible(isVisible: Boolean) {
        visible.value = isVisible
    }
}

@Composable
fun rememberAnalyticsAddressDialogState(): AnalyticsAddressDialogState = remember { AnalyticsAddressDialogState() }

/**
 * Edits the address of the server that a debug build forwards its analytics hits to: the
 * "analyticsServer" entry of the "analytics" preferences, which the log forwarding reads as the
 * app starts.
 */
@Composable
fun AnalyticsAddressDialog(state: AnalyticsAddressDialogState, title: @Composable () -> Unit) {
    if (!state.isVisible) return
    val context = LocalContext.current
    val preferences = remember(context) { context.getSharedPreferences("analytics", Context.MODE_PRIVATE) }
    val (address, setAddress) = remember { mutableStateOf(preferences.getString("analyticsServer", null).orEmpty()) }
    AlertDialog(
        onDismissRequest = { state.setVisible(false) },
        confirmButton = {
            TextButton(onClick = {
                preferences.edit { putString("analyticsServer", address) }
                state.setVisible(false)
            }) {
                Text("OK")
            }
        },
        title = title,
        text = { TextField(value = address, onValueChange = setAddress) },
    )
}
