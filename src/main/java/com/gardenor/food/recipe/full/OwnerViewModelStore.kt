/*
 * Returns the view model store of the lazily resolved owner.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OwnerViewModelStore(private val owner: Lazy<Any>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // A value that is not a ViewModelStoreOwner throws ClassCastException.
        return (owner.value as ViewModelStoreOwner).viewModelStore
    }
}
