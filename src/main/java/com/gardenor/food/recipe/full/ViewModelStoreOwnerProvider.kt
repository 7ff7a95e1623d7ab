package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the provider on every invoke rather than caching its result.
 */
private class ViewModelStoreOwnerProvider(private val fragmentProvider: FragmentProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider()
}
