/*
 * Lists share targets, each with an icon and accepted package names, and decides whether each can
 * be offered given the activities that accept a send intent.
 */
package com.garritia.tdg.helper.share

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.annotation.DrawableRes
import com.garritia.tdg.R
import com.gardenor.util.application.isAppInstalled

enum class Provider(
    @DrawableRes val iconRes: Int,
    protected vararg val packageNames: String,
    private val preferredTarget: String? = null // Can be null to accept first app that matches package name
) {
    FACEBOOK(
        R.drawable.ic_facebook,
        "com.facebook.katana",
        "com.facebook.lite"
    ) {
        // Offered whenever any listed package is installed, whether or not it handles the send
        // intent, and with no activity attached.
        override fun toShareProvider(
            context: Context,
            sendableActivitiesInfo: List<ActivityInfo>
        ): ShareProvider? = if (packageNames.any { context.isAppInstalled(it) }) {
            ShareProvider(this)
        } else null
    },
    INSTAGRAM(
        R.drawable.ic_instagram,
        "com.instagram.android",
        preferredTarget = "com.instagram.share.handleractivity.ShareHandlerActivity"
    );

    open fun toShareProvider(
        context: Context,
        sendableActivitiesInfo: List<ActivityInfo>
    ): ShareProvider? = sendableActivitiesInfo.firstOrNull {
        // For INSTAGRAM, only an activity in its package whose class name equals preferredTarget
        // matches.
        it.packageName in packageNames && (preferredTarget == null || preferredTarget == it.name)
    }?.let { ShareProvider(this, it) }
}
