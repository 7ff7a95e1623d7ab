package com.gardenor.food.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

/**
 * A delegate that holds a value, destroyed when view lifecycle of assigned fragment is destroyed
 */
abstract class LifecycleScopedDelegate<R, T : Any>(
  create: (R) -> T,
  private val destroy: (T) -> Unit,
) {
  private val creator = create

  @Volatile
  private var cachedValue: Any? = Uninitialized

  @Suppress("UNCHECKED_CAST")
  operator fun getValue(thisRef: R, property: KProperty<*>): T {
    // Lock-free fast path. The check is repeated inside synchronized so creator runs at most once a view.
    if (cachedValue !== Uninitialized) return cachedValue as T
    synchronized(this) {
      return when {
        cachedValue === Uninitialized -> creator(thisRef).also {
          cachedValue = it
          (thisRef as Fragment).viewLifecycleOwner.lifecycle.addObserver(cleaner)
        }
        else -> cachedValue as T
      }
    }
  }

  private val cleaner = Cleaner()

  private inner class Cleaner : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
      owner.lifecycle.removeObserver(this)
      @Suppress("UNCHECKED_CAST")
      if (cachedValue !== Uninitialized) destroy(cachedValue as T)
      cachedValue = Uninitialized
    }
  }
}

/** The value of a delegate before it is created and after its view is destroyed. */
private object Uninitialized
