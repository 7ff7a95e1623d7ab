package com.gardenor.food.ads

import advertising.AdTargeting
import android.content.Context
import com.garritia.tdg.R

/** Builds the app-wide ad targeting: the app's version and whether it runs on a phone or a tablet. */
object AdTargetingFactory {

    @JvmStatic
    fun create(context: Context): AdTargeting {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        val device = if (context.resources.getBoolean(R.bool.easy_is_tablet)) "tablet" else "phone"
        return AdTargeting(mapOf("app_version" to version, "device" to device))
    }
}
