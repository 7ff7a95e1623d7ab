package com.gardenor.core.state

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer

/**
 * The app's process state (in the foreground or in the background), which the consent platform's
 * start (CMPInitializer) waits for: from here on ProcessLifecycleOwner follows the app's screens.
 */
class StateManagerInitializer : Initializer<LifecycleOwner> {
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(ProcessLifecycleInitializer::class.java)

    override fun create(context: Context): LifecycleOwner = ProcessLifecycleOwner.get()
}
