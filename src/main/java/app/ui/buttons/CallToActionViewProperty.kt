package app.ui.buttons

import androidx.compose.ui.unit.Dp

/**
 * How an image's placeholder shows as a call to action: the size its icon takes.
 */
data class CallToActionViewProperty(val size: Dp)
