/*
 * Supplies each comment's own object as its lazy-list item key.
 */
package app.account.lists

import com.gardenor.food.model.Comment

object CommentIdentity : (Comment) -> Any {

    override fun invoke(comment: Comment): Any = comment
}
