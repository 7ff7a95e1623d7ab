/*
 * Maps every comment to one shared content type id for lazy list rows.
 */
package app.account.ui

import com.garritia.tdg.R.id as ResourceId
import com.gardenor.food.model.Comment

internal object CommentContentTypeKey : (Comment) -> Int {
    override fun invoke(it: Comment): Int {
        return ResourceId.el_classic_view_type
    }
}
