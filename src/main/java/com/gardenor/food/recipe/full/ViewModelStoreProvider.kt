/*
 * Returns the host activity's view model store, so view models are kept at activity scope.
 */
package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        fragment.requireActivity().viewModelStore
}
