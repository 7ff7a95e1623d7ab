/*
 * Binds a fragment's view and ties the cached binding to the fragment's view lifecycle, so the
 * binding is released when the view is destroyed.
 */
package com.gardenor.util.databinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class FragmentViewBindingProperty<F : Fragment, T : ViewBinding>(clazz: Class<T>) : ReflectionViewBindingProperty<F, T>(clazz) {
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner =
        thisRef.viewLifecycleOwner

    /**
     * Throws if the fragment has no view yet or no longer has one.
     */
    override fun getRootView(thisRef: F): View =
        thisRef.requireView()
}
