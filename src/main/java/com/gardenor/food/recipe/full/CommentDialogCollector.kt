/*
 * For each comment id, opens a report dialog as a child of the recipe fragment.
 */
package com.gardenor.food.recipe.full

import androidx.core.os.bundleOf
import comment.report.ReportCommentDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class CommentDialogCollector(private val fragment: RecipeFragment) : FlowCollector<Long> {
  override suspend fun emit(value: Long) {
    val childFragmentManager = fragment.childFragmentManager
    val bundle = bundleOf("commentId" to value)
    // The dialog is built through its no-argument constructor, so the id reaches it only by the
    // "commentId" argument.
    val dialog = ReportCommentDialogFragment::class.java.newInstance().apply { arguments = bundle }
    // No tag is given, so each emission adds another dialog.
    dialog.show(childFragmentManager, null)
  }
}
