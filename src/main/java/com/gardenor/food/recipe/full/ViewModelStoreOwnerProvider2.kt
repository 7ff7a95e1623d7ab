package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider2(private val provider: FragmentOwner2) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws ClassCastException if the fragment is not a ViewModelStoreOwner.
        return provider.invoke() as ViewModelStoreOwner
    }
}
