/*
 * Returns the view model store of the lazily resolved owner, resolving it on the first call.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreLookup(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
