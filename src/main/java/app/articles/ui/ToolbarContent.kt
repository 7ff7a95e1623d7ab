/*
 * Renders DesignCenterAlignedToolbar with the given toolbar state and a navigate-up button whose
 * taps call onBack.
 */
package app.articles.ui

import androidx.compose.runtime.Composable
import k0.w3_2

/** Centered toolbar with a navigate-up button. */
@Composable
internal fun ToolbarContent(toolbarState: w3_2, onBack: () -> Unit) {
    DesignCenterAlignedToolbar(toolbarState) {
        CenteredToolbarContent(
            onNavigateUp = onBack,
        )
    }
}
