package app.account.lists

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import com.gardenor.food.model.Comment

/**
 * Grid content for the comments list: a top spacer followed by one item per comment.
 */
class CommentsGridBuilder(private val comments: List<Comment>) : (LazyGridScope) -> Unit {
    /**
     * The spacer always comes first, so it is shown even when there are no comments.
     */
    override fun invoke(scope: LazyGridScope) {
        scope.item(content = CommentsSectionSingletons.spacer)
        // Each comment is its own key, so comments that compare equal would give duplicate keys,
        // which the lazy grid rejects.
        scope.items(
            comments,
            key = { it },
            contentType = { "comment" },
        ) { comment ->
            CommentsListItem(comment = comment)
        }
    }
}
