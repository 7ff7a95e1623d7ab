package app.ui2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import app.ui.buttons.AppTopBar

/** The account page's top bar: its title, a close icon, and the settings button (their slots in [CommentCardSlots]). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsToolbar(scrollBehavior: TopAppBarScrollBehavior, onOpenSettings: () -> Unit, onClose: () -> Unit) {
    AppTopBar(
        title = CommentCardSlots.myAccountLabel,
        onClose = onClose,
        actions = {
            IconButton(onClick = onOpenSettings, content = CommentCardSlots.settingsIcon)
        },
        scrollBehavior = scrollBehavior,
    )
}
