/*
 * Gives every comment one shared resource id as content type.
 */
package app.account.lists

import com.garritia.tdg.R
import com.gardenor.food.model.Comment

object CommentViewType : (Comment) -> Any {

    override fun invoke(comment: Comment): Any = R.id.el_classic_view_type
}
