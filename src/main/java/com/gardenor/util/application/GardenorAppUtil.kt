/*
 * Builds GardenorApp objects from the all_apps array resource, whose items are IDs of typed
 * arrays, one per app. The list call builds an app for every item with a nonzero ID. The single
 * lookup finds the package name's index in a list of package names, then builds only that entry.
 * Every typed array is recycled once it has been read.
 */
package com.gardenor.util.application

import android.content.Context
import androidx.annotation.ArrayRes
import com.gardenor.util.R
import com.gardenor.util.collection.ContextInitializedValue

// Each entry array holds: name, package name, icon and an optional tracked URL.
private fun Context.createGardenorApp(@ArrayRes entryId: Int): GardenorApp? {
    // getResourceId returns 0 when an all_apps item is not a resource reference, and mapNotNull
    // then drops the null.
    if (entryId == 0) {
        return null
    }
    with(resources.obtainTypedArray(entryId)) {
        // A missing name or package name makes the non-null assertion throw.
        val name = getString(0)!!
        val packageName = getString(1)!!
        val iconResId = getResourceId(2, 0)
        // The fourth item is read only if it exists, so a three-item entry gives a null URL.
        val trackUrl = takeIf { it.length() >= 4 }?.getString(3)
        return GardenorApp(name, packageName, iconResId, trackUrl).also {
            recycle()
        }
    }
}

fun Context.getGardenorApps() = with(resources.obtainTypedArray(R.array.all_apps)) {
    (0 until length())
            .mapNotNull { createGardenorApp(getResourceId(it, 0)) }
            .also { recycle() }
}

fun Context.getGardenorApp(packageName: String): GardenorApp? {
    // Indexes line up with all_apps, because zero IDs keep a null slot in packageNames instead of
    // being dropped.
    val position = packageNames[this].indexOf(packageName)
    if (position >= 0)
        with(resources.obtainTypedArray(R.array.all_apps)) {
            val app = createGardenorApp(getResourceId(position, 0))
            recycle()
            return app
        }
    return null
}

/**
 * One package name per all_apps item, or null where the item's ID is 0.
 */
private val packageNames = ContextInitializedValue { context ->
    with(context.resources) {
        val allApps = obtainTypedArray(R.array.all_apps)
        (0 until allApps.length()).map {
            val entryId = allApps.getResourceId(it, 0)
            if (entryId == 0) null else with(obtainTypedArray(entryId)) {
                getString(1).also { recycle() }
            }
        }.also {
            allApps.recycle()
        }
    }
}
