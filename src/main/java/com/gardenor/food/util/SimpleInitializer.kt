package com.gardenor.food.util

import android.annotation.SuppressLint
import androidx.startup.Initializer

/**
 * Base class for initializers that requires no dependencies.
 */
@SuppressLint("EnsureInitializerMetadata")
abstract class SimpleInitializer : Initializer<Unit> {
  /**
   * Final, so subclasses can never declare dependencies.
   */
  final override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
