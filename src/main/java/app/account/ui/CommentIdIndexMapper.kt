/*
 * Looks up the comment at an index and applies the mapper; bad indexes throw.
 */
package app.account.ui

import com.gardenor.food.model.Comment

internal class CommentIdIndexMapper(private val items: List<Comment>, private val mapper: (Comment) -> Any?) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        val element = items[it]
        return mapper(element)
    }
}
