/*
 * Opens the report dialog for one comment, passing its id in the fragment arguments under
 * "commentId". No fragment tag is set.
 */
package com.gardenor.food.recipe.full.comments

import androidx.core.os.bundleOf
import comment.report.ReportCommentDialogFragment

internal class ShowCommentsSheetAction(private val activity: CommentsActivity) : (Long) -> Unit {
    override fun invoke(commentId: Long) {
        ReportCommentDialogFragment().apply {
            arguments = bundleOf("commentId" to commentId)
        }.show(activity.supportFragmentManager, null)
    }
}
