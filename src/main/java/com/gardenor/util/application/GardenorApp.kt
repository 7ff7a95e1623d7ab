/*
 * Describes one app by name, package name, icon resource and an optional tracked URL, and hands
 * every check or launch to a Context extension keyed by the package name. The tracked Play Store
 * launch opens the tracked URL when one is set and otherwise falls back to the plain Play Store
 * launch with the given campaign parameters.
 */
package com.gardenor.util.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

data class GardenorApp @JvmOverloads constructor(var name: String, var packageName: String, @DrawableRes var iconResId: Int, var trackedUrl: String? = null) {

    fun getIcon(context: Context) = ContextCompat.getDrawable(context, iconResId)

    fun isInstalled(context: Context) = context.isAppInstalled(packageName)

    fun isRunning(context: Context) = context.isCurrentApp(packageName)

    fun launch(context: Context) = context.launchApp(packageName)

    fun launchPlaystore(context: Context, campaignParameters: CampaignParameters? = null) = context.launchPlayStore(packageName, campaignParameters)

    /**
     * startActivity returns Unit, which is never null, so the fallback runs only when trackedUrl
     * is null or blank.
     */
    fun launchTrackedPlaystore(context: Context, campaignParameters: CampaignParameters? = null) = (trackedUrl?.takeIf(String::isNotBlank)
            ?.let(Uri::parse)
            ?.let { context.startActivity(Intent(Intent.ACTION_VIEW, it)) }
            ?: launchPlaystore(context, campaignParameters))

    /**
     * Explicit overload, because a Kotlin default argument on a member function gives Java no
     * overload without it.
     */
    fun launchPlaystore(context: Context) = launchPlaystore(context, null)

    fun launchTrackedPlaystore(context: Context) = launchTrackedPlaystore(context, null)
}
