package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(private val provider: FragmentOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws ClassCastException if the fragment is not a ViewModelStoreOwner.
        val owner = provider.invoke() as ViewModelStoreOwner
        return owner
    }
}
