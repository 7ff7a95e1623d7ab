package com.gardenor.food.util

import androidx.fragment.app.Fragment

/** A value made on the first read while the fragment's view exists, and destroyed with that view. */
class FragmentLifecycleScopedProperty<R : Fragment, T : Any>(create: (R) -> T, destroy: (T) -> Unit) :
    LifecycleScopedDelegate<R, T>(create, destroy)

fun <T : Any> Fragment.fragmentLifecycleScoped(create: () -> T, destroy: T.() -> Unit) =
    FragmentLifecycleScopedProperty<Fragment, T>({ create() }, { it.destroy() })
