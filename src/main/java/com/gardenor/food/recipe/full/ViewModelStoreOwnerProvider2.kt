/*
 * Exposes the fragment held by FragmentOwner2 as a ViewModelStoreOwner.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider2(private val provider: FragmentOwner2) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The fragment is fetched again on every call.
        return provider.invoke()
    }
}
