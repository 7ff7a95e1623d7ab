/*
 * Puts a single back-arrow icon button into a toolbar row and invokes onNavigateUp when it is
 * tapped.
 */
package app.articles.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** Navigate-up button shown in the centered toolbar. */
@Composable
internal fun RowScope.CenteredToolbarContent(onNavigateUp: () -> Unit) {
    IconButton(onClick = onNavigateUp) {
        // With a null content description, accessibility services have no label to read for the
        // icon.
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}
