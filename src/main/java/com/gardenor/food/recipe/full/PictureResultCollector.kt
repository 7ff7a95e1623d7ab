/*
 * Shows a message dialog for each picture result: true picks the minimum-size string, false the
 * failure string.
 */
package com.gardenor.food.recipe.full

import com.garritia.tdg.R
import dialog.MessageDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class PictureResultCollector(private val fragment: RecipeFragment) : FlowCollector<Boolean> {
  override suspend fun emit(value: Boolean) {
    with(MessageDialogFragment) {
      fragment.showMessage(if (value) R.string.add_picture_min_size else R.string.add_picture_fail)
    }
  }
}
