/*
 * Wraps a composable so it can be called with a scope and a visibility flag, both of which are
 * ignored.
 */
package app.recipe.filter

import androidx.compose.runtime.Composable

class AnimatedContentLambda(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke(scope: x.l_2, visible: Boolean) {
        content()
    }
}
