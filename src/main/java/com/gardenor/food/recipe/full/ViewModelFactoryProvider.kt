/*
 * Returns the host activity's default view model factory on each call; throws when the fragment
 * has no activity.
 */
package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
