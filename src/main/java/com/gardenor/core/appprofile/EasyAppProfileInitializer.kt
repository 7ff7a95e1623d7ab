/*
 * Returns the shared EasyAppProfile as an androidx.startup initializer, building it from the
 * context only when EasyAppProfile.instance is still null; it has no dependencies, so it can run
 * first.
 */
package com.gardenor.core.appprofile

import android.content.Context
import androidx.startup.Initializer
import profile.EasyAppProfile

class EasyAppProfileInitializer : Initializer<EasyAppProfile> {
    override fun create(context: Context): EasyAppProfile {
        // Shared instance, created once with double-checked locking
        return EasyAppProfile.instance ?: synchronized(EasyAppProfile::class.java) {
            EasyAppProfile.instance ?: EasyAppProfile(context).also { EasyAppProfile.instance = it }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
