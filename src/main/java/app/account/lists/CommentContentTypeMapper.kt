/*
 * Adapts a per-comment content-type function into the index-based form a lazy grid's contentType
 * parameter expects.
 */
package app.account.lists

import com.gardenor.food.model.Comment

class CommentContentTypeMapper(list: List<Comment>, commentViewType: CommentViewType) : (Int) -> Any? {

    private val contentTypeOf: (Comment) -> Any = commentViewType

    private val comments: List<Comment> = list

    override fun invoke(index: Int): Any? = contentTypeOf(comments[index])
}
