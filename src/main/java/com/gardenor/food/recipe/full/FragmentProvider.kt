/*
 * Wraps a fragment as a function returning that same fragment.
 */
package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
