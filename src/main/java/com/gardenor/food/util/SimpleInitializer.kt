/*
 * A base for App Startup initializers that declares no dependencies and forwards create to
 * initialize. Both overrides are final, so subclasses implement only initialize.
 */
package com.gardenor.food.util

import android.annotation.SuppressLint
import android.content.Context
import androidx.startup.Initializer

/**
 * Base class for initializers that requires no dependencies.
 */
@SuppressLint("EnsureInitializerMetadata")
abstract class SimpleInitializer : Initializer<Unit> {
  final override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

  final override fun create(context: Context) {
    initialize(context)
  }

  abstract fun initialize(context: Context)
}
