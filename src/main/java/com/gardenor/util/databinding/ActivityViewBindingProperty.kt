/*
 * Supplies the activity-specific parts of a reflection-based binding delegate: the activity itself
 * as lifecycle owner, so the cached binding is dropped when the activity is destroyed, and the
 * view with id R.id.root as the root to bind.
 */
package com.gardenor.util.databinding

import android.os.Build
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.garritia.tdg.R

class ActivityViewBindingProperty<A : ComponentActivity, T : ViewBinding>(viewBindingClass: Class<T>) : ReflectionViewBindingProperty<A, T>(viewBindingClass) {
    private val rootViewId: Int = R.id.root

    override fun getLifecycleOwner(thisRef: A): LifecycleOwner =
        thisRef

    // Activity.requireViewById is only available from API 28
    override fun getRootView(thisRef: A): View =
        if (Build.VERSION.SDK_INT >= 28) {
            thisRef.requireViewById<View>(rootViewId)
        } else {
            // Below API 28, findViewById returns null for a missing view, so this throws the same
            // IllegalArgumentException that requireViewById would.
            thisRef.findViewById<View>(rootViewId)
                ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
}
