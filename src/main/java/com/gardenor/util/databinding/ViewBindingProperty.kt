package com.gardenor.util.databinding

import android.os.Looper
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Creates the binding on the first read and drops it when the owner's lifecycle is destroyed. It
 * may be read only from the main thread.
 */
abstract class ViewBindingProperty<R, T : ViewBinding> {
    private var binding: T? = null
    private val lifecycleCleaner: Cleaner = Cleaner()


    operator fun getValue(thisRef: R, property: KProperty<*>): T {
        // The cached binding and the observer have no locking, so all access stays on the main
        // thread.
        check(Looper.myLooper() == Looper.getMainLooper()) { "Current thread is not the main thread" }
        // while fields are not assigned
        if (binding == null) {
            // an owner that is already destroyed gets an uncached binding
            if (getLifecycleOwner(thisRef).lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return bind(thisRef)
            }
            // set observer on lifecycle to release at the end
            @Suppress("UNCHECKED_CAST")
            lifecycleCleaner.releasable = thisRef as? BindingReleasable<T>
            // Registered only while binding is null, so once per binding. onDestroy removes it and
            // clears the binding, so the next read binds again.
            getLifecycleOwner(thisRef).lifecycle.addObserver(lifecycleCleaner)
            // create binding
            binding = bind(thisRef)
        }
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }

    // calls the static bind(View) of the generated binding class
    @Suppress("UNCHECKED_CAST")
    private fun bind(thisRef: R): T {
        // Every subclass must extend ReflectionViewBindingProperty, or this cast throws
        // ClassCastException.
        val reflectionProperty = this as ReflectionViewBindingProperty<R, T>
        // bind(View) is static, so invoke gets a null receiver.
        return reflectionProperty.viewBindingClass.getMethod("bind", View::class.java)
            .invoke(null, reflectionProperty.getRootView(thisRef)) as T
    }

    abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    inner class Cleaner : DefaultLifecycleObserver {
        var releasable: BindingReleasable<T>? = null

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // release if possible
            releasable?.releaseBinding(requireNotNull(binding))
            releasable = null
            // clear reference
            binding = null
        }
    }
}
