/*
 * Holds composable lambdas: three draw nothing, and iconButtonLambda renders its SnackbarData
 * through AppSnackbar.
 */
package app.ui.buttons

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

object ComposableLambdas {

    val spacerLambda: @Composable () -> Unit = {}

    val emptyLambda: @Composable () -> Unit = {}

    val iconButtonLambda: @Composable (SnackbarData) -> Unit = { AppSnackbar(it) }

    val placeholderLambda: @Composable () -> Unit = {}
}
