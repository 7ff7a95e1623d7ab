package app.recipe.items

import app.article2.PhotoImages
import com.gardenor.food.model.Comment

/** A comment row of the recipe: its author, date, rating and text; the report button hands its id to [listener]. */
class CommentItem(val comment: Comment, val listener: Listener) {

    fun interface Listener {
        /** The member asked to report the comment with this id. */
        fun onReportComment(id: Long)
    }

    val author: String? = comment.user?.displayName
    val avatar = PhotoImages.toImageSource(comment.user?.avatar)

    fun onReport() = listener.onReportComment(comment.id)
}
