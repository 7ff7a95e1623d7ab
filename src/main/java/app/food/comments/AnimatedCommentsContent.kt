/*
 * Wraps a composable lambda in a callable object whose invoke simply renders that content.
 */
package app.food.comments

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

class AnimatedCommentsContent(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, postCommentEnabled: Boolean) {
        content()
    }

}
