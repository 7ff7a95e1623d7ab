package com.gardenor.util.databinding

import androidx.viewbinding.ViewBinding

/** An owner of a binding property that lets go of what it holds on the binding when its view goes. */
interface BindingReleasable<T : ViewBinding> {
    fun releaseBinding(binding: T)
}
