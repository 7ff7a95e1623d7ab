package com.gardenor.util.context

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.gardenor.util.application.getOpeningActivities

/**
 * Try to cast current context to Activity
 *
 * @return the Activity or null if no Activity is found
 */
fun Context?.toActivity(): Activity? =
    when {
        this == null -> null
        this is Activity -> this
        // Wrapper chains are unwrapped recursively until an Activity is found. The self-check
        // stops a wrapper whose base is itself from recursing forever.
        this is ContextWrapper -> if (baseContext != this) baseContext.toActivity() else null
        else -> null
    }

/**
 * Try to cast current context to AppCompatActivity
 *
 * @return the AppCompatActivity or null if no AppCompatActivity is found
 */
fun Context?.toAppCompatActivity(): AppCompatActivity? =
    when {
        this == null -> null
        this is AppCompatActivity -> this
        // A plain Activity is also a ContextWrapper, so unwrapping continues into its base context
        // instead of stopping there.
        this is ContextWrapper -> if (baseContext != this) baseContext.toAppCompatActivity() else null
        else -> null
    }

/**
 * Gets the list of the packages able to handle SMS intents.
 *
 * @return a list of packages able to manager SMS
 */
fun Context.getSmsPackages(): List<String> =
    getOpeningActivities(Intent(Intent.ACTION_SENDTO).setData(Uri.parse("sms:")))
        .map { it.activityInfo.packageName }

/**
 * Gets the list of the packages able to handle e-mail intents.
 *
 * @return a list of packages able to manager e-mails
 */
fun Context.getMailPackages(): List<String> =
    getOpeningActivities(
        Intent(Intent.ACTION_SENDTO)
            .setData(Uri.parse("mailto:${Uri.encode("test@example.com")}?subject=test&body=test"))
    ).map { it.activityInfo.packageName }
