/*
 * Thin wrappers around Material 3 composables, each passing its arguments straight through, so
 * that the screens share one set of controls.
 */
package components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The debug screen's controls: Material 3's switch, button, radio button and alert dialog, with a
 * button that shows its label as text.
 */
@Composable
fun AppSwitch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
    // A null onCheckedChange leaves the switch showing its state without reacting to touch.
    Switch(checked = checked, onCheckedChange = onCheckedChange)
}

@Composable
fun AppButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The label goes into the button's content slot as plain Text.
    Button(onClick = onClick, modifier = modifier) { Text(text) }
}

@Composable
fun AppRadioButton(selected: Boolean, onClick: (() -> Unit)?) {
    RadioButton(selected = selected, onClick = onClick)
}

@Composable
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
) {
    // title and text default to null, in which case the dialog shows no such section.
    AlertDialog(onDismissRequest = onDismissRequest, confirmButton = confirmButton, title = title, text = text)
}
