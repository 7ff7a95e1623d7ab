package app.food.comments

import androidx.compose.runtime.Composable

class AnimatedCommentsContent(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke(scope: x.l_2, postCommentEnabled: Boolean) {
        // The wrapped content renders directly in the caller's composition.
        content()
    }

}
