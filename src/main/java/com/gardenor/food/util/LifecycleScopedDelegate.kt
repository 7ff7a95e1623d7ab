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
  private var creator: ((R) -> T)? = create

  @Volatile
  private var cachedValue: Any? = UNINITIALIZED

  @Suppress("UNCHECKED_CAST")
  operator fun getValue(thisRef: R, property: KProperty<*>): T {
    // Lock-free fast path. The check is repeated inside synchronized so creator runs at most once.
    if (cachedValue !== UNINITIALIZED) return cachedValue as T
    synchronized(this) {
      return when {
        cachedValue === UNINITIALIZED -> requireNotNull(creator).invoke(thisRef).also {
          cachedValue = it
          (thisRef as Fragment).viewLifecycleOwner.lifecycle.addObserver(cleaner)
          // Creator is dropped after first use so whatever it captured can be released.
          creator = null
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
      if (cachedValue !== UNINITIALIZED) destroy(cachedValue as T)
      cachedValue = UNINITIALIZED
    }
  }
}

/** No value made yet. */
private val UNINITIALIZED = Any()
