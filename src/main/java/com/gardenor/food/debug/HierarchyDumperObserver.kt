/*
 * Registers a logging broadcast receiver on the application context when the owner is created and
 * unregisters it when the owner is destroyed. The owner must be a Context, or the casts throw.
 */
package com.gardenor.food.debug

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

object HierarchyDumperObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        (owner as Context).applicationContext.registerReceiver(listener, IntentFilter())
    }

    private val listener = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Log.d("HierarchyDumper", "Hello from ${context::class.java.simpleName}!")
        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so this
     * must follow a matching onCreate.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        (owner as Context).applicationContext.unregisterReceiver(listener)
    }
}
