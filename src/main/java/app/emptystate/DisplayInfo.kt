/*
 * Holds an optional icon painter, title, subtitle and button text, each defaulting to null.
 */
package app.emptystate

import androidx.compose.ui.graphics.painter.Painter

data class DisplayInfo(
    val icon: Painter? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val buttonText: String? = null
)
