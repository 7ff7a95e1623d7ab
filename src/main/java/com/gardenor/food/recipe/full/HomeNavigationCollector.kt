/*
 * On each emission, starts the home activity aimed at its favorite tab, then finishes the hosting
 * activity.
 */
package com.gardenor.food.recipe.full

import android.content.Intent
import androidx.core.os.bundleOf
import com.garritia.tdg.R
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.home.HomeActivity
import kotlinx.coroutines.flow.FlowCollector

internal class HomeNavigationCollector(private val fragment: RecipeFragment) : FlowCollector<Unit> {
  /**
   * requireContext throws when the fragment is detached, so emissions must arrive while attached.
   */
  override suspend fun emit(value: Unit) {
    // Home becomes the new root task, then this screen closes
    fragment.startActivity(
      Intent(fragment.requireContext(), HomeActivity::class.java).putExtras(bundleOf("target" to DeeplinkTarget.HomeTab(R.id.favorite)))
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK), null)
    // If activity is null, the safe call skips finishing.
    fragment.activity?.finish()
  }
}
