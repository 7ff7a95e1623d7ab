/*
 * Each time the flow emits, shows an alert holding only the comment moderation message.
 */
package com.gardenor.food.recipe.full

import androidx.core.os.bundleOf
import com.garritia.tdg.R
import dialog.BasicAlertDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class CommentModerationCollector(private val fragment: RecipeFragment) : FlowCollector<Unit> {
  override suspend fun emit(value: Unit) {
    val childFragmentManager = fragment.childFragmentManager
    // A resource id of 0 leaves that part of the dialog out
    val bundle = bundleOf(
      "title" to 0,
      "message" to R.string.comment_moderation_message,
      "ok" to 0
    )
    // The dialog is built through its no-argument constructor, so every setting reaches it through
    // the bundle keys above.
    val dialog = BasicAlertDialogFragment::class.java.newInstance().apply { arguments = bundle }
    // The dialog goes into the fragment's child manager with no tag.
    dialog.show(childFragmentManager, null)
  }
}
