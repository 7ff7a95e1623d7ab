/*
 * Runs consent-manager setup through AndroidX App Startup: StateManagerInitializer runs first
 * because dependencies() lists it, then create returns ConsentManager.initialize's result.
 */
package com.gardenor.core.cmp

import android.content.Context

import androidx.startup.Initializer

import com.gardenor.core.state.StateManagerInitializer

import consent.ConsentManager

internal class CMPInitializer : Initializer<Any> {
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(StateManagerInitializer::class.java)

    override fun create(context: Context): Any = ConsentManager.initialize(context)
}
