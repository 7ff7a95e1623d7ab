package com.gardenor.util.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * A binding property that makes the binding through the static bind(View) of [viewBindingClass],
 * from the root view that the subclass finds on its owner.
 */
abstract class ReflectionViewBindingProperty<R, T : ViewBinding>(val viewBindingClass: Class<T>) : ViewBindingProperty<R, T>() {
    abstract fun getRootView(thisRef: R): View
}
