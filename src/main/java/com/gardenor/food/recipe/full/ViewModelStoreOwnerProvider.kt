package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the provider (a [FragmentProvider] or a [FragmentOwner]) on every invoke rather than
 * caching its result.
 */
private class ViewModelStoreOwnerProvider(private val fragmentProvider: () -> Fragment) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = fragmentProvider()
}
