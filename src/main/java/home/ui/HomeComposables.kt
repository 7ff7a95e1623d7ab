/*
 * Holds two composable lambdas: one shows DebugScreen filling the screen, the other runs that
 * lambda inside AppTheme.
 */
package home.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.food.AppTheme
import com.gardenor.food.debug.DebugScreen

object HomeComposables {

    val pulseAdLambda: @Composable () -> Unit = { DebugScreen(Modifier.fillMaxSize()) }
    val debugPreviewLambda: @Composable () -> Unit = { AppTheme(content = pulseAdLambda) }

}
