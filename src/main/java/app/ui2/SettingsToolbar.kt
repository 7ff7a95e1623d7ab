package app.ui2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.buttons.AppTopBar
import com.garritia.tdg.R

/**
 * The account page's top bar: its title, a close icon, and the settings button (their slots in [CommentCardSlots]).
 * The settings art is a placeholder, so the button carries its word beside it, which a screen reader also reads.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsToolbar(scrollBehavior: TopAppBarScrollBehavior, onOpenSettings: () -> Unit, onClose: () -> Unit) {
    AppTopBar(
        title = CommentCardSlots.myAccountLabel,
        onClose = onClose,
        actions = {
            TextButton(onClick = onOpenSettings) {
                CommentCardSlots.settingsIcon()
                Text(stringResource(R.string.account_settings))
            }
        },
        scrollBehavior = scrollBehavior,
    )
}
