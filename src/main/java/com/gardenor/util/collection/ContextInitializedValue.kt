package com.gardenor.util.collection

import android.content.Context

/**
 * A value computed once, from the first [Context] that asks for it, and kept afterwards.
 */
class ContextInitializedValue<T>(private val initializer: (Context) -> T) {

    @Volatile
    private var value: Any? = Unset

    @Suppress("UNCHECKED_CAST")
    operator fun get(context: Context): T {
        if (value === Unset) synchronized(this) {
            if (value === Unset) value = initializer(context.applicationContext ?: context)
        }
        return value as T
    }

    private object Unset
}
