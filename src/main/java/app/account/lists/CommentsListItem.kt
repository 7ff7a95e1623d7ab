/*
 * Renders the comment at a given index of its list as a CommentCard.
 */
package app.account.lists

import androidx.compose.runtime.Composable
import app.ui2.CommentCard
import com.gardenor.food.model.Comment

class CommentsListItem(private val comments: List<Comment>) {

    @Composable
    fun Content(index: Int) {
        CommentCard(comments[index])
    }
}
