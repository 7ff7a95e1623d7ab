/*
 * Turns an index into a grid item key by passing the comment there to CommentIdentity.
 */
package app.account.lists

import com.gardenor.food.model.Comment

class ListItemKeyMapper(list: List<Comment>, commentIdentity: CommentIdentity) : (Int) -> Any {

    private val keySelector: (Comment) -> Any = commentIdentity

    private val comments: List<Comment> = list

    override fun invoke(index: Int): Any = keySelector(comments[index])
}
