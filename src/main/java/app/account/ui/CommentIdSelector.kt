/*
 * Returns each comment's id as is, typed as a nullable Any.
 */
package app.account.ui

import com.gardenor.food.model.Comment

internal object CommentIdSelector : (Comment) -> Any? {
    override fun invoke(it: Comment): Any? {
        return it.id
    }
}
