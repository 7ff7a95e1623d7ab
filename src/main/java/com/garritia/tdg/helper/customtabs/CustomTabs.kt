/*
 * Picks an installed browser package that supports Custom Tabs, caches that choice at file level,
 * and opens URIs in it, calling a fallback when none is found. Lookup queries the package manager
 * for apps that handle a web VIEW intent and also expose the Custom Tabs service, then chooses
 * among them by the user's default handler and a fixed browser order.
 */
package com.garritia.tdg.helper.customtabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import timber.log.Timber

/**
 * Intent action used to check whether a package exposes the Custom Tabs service.
 */
private const val ACTION_CUSTOM_TABS_CONNECTION =
        "android.support.customtabs.action.CustomTabsService"

/**
 * Extra whose value is an intent for KeepAliveService, attached by addCustomTabKeepAliveExtra.
 */
private const val EXTRA_CUSTOM_TABS_KEEP_ALIVE =
        "android.support.customtabs.extra.KEEP_ALIVE"

private const val LOCAL_PACKAGE = "com.google.android.apps.chrome"

private const val STABLE_PACKAGE = "com.android.chrome"

private const val BETA_PACKAGE = "com.chrome.beta"

private const val DEV_PACKAGE = "com.chrome.dev"

private const val TAG = "CustomTabs"

/**
 * Packages supported by Custom Tabs, currently Chrome and locally installed package.
 */
val PACKAGES =
        arrayOf("", STABLE_PACKAGE, BETA_PACKAGE, DEV_PACKAGE, LOCAL_PACKAGE)

/**
 * Once set to a package, lookups reuse it for the life of the process; a null result is not
 * cached, so the next lookup queries again.
 */
private var packageNameToUse: String? = null

/**
 * Add a shared connection between the app and the Custom Tabs implementation.
 */
fun Intent.addCustomTabKeepAliveExtra(context: Context) {
    putExtra(EXTRA_CUSTOM_TABS_KEEP_ALIVE, Intent(context, KeepAliveService::class.java))
}

/**
 * A simple Custom Tab package name lookup utility.
 */
val Context.customTabsPackage: String?
    get() {
        packageNameToUse?.let { return packageNameToUse }

        // Get default VIEW intent handler.
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))

        // The user's default browser, if any, preferred below when it supports Custom Tabs.
        val defaultPackageName = packageManager.resolveActivity(viewIntent, 0)?.activityInfo?.packageName

        // Get all apps that can handle VIEW intents.
        val resolvedActivityList = packageManager.queryIntentActivities(viewIntent, 0)
        // Keeps only VIEW handlers that also resolve the Custom Tabs service action.
        val packagesSupportingCustomTabs =
                resolvedActivityList.map { it.activityInfo.packageName }
                        .filter { packageManager.resolveService(Intent().setAction(ACTION_CUSTOM_TABS_CONNECTION).setPackage(it), 0) != null }

        // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
        // and service calls.
        packageNameToUse = when {
            // Choice order: none found gives null, a single candidate wins outright, and the
            // default handler wins when it supports Custom Tabs and no app claims specific URLs.
            packagesSupportingCustomTabs.isEmpty() -> null
            packagesSupportingCustomTabs.size == 1 -> packagesSupportingCustomTabs[0]
            !defaultPackageName.isNullOrEmpty()
                    && !hasSpecializedHandlerIntents(this, viewIntent)
                    && packagesSupportingCustomTabs.contains(defaultPackageName) -> defaultPackageName
            // Otherwise the fixed order applies: stable, then beta, dev and local builds; e.g.
            // with beta and stable both present and no usable default, stable is chosen.
            packagesSupportingCustomTabs.contains(STABLE_PACKAGE) -> STABLE_PACKAGE
            packagesSupportingCustomTabs.contains(BETA_PACKAGE) -> BETA_PACKAGE
            packagesSupportingCustomTabs.contains(DEV_PACKAGE) -> DEV_PACKAGE
            packagesSupportingCustomTabs.contains(LOCAL_PACKAGE) -> LOCAL_PACKAGE
            else -> null
        }
        return packageNameToUse
    }

/**
 * True when any handler's resolved filter names both data authorities and paths, meaning an app is
 * registered for specific URLs rather than the web in general.
 */
private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
    try {
        val handlers =
                context.packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)
        if (handlers == null || handlers.isEmpty()) {
            return false
        }
        for (resolveInfo in handlers) {
            val filter = resolveInfo.filter ?: continue
            // Filters lacking either authorities or paths are generic and skipped.
            if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                continue
            }
            if (resolveInfo.activityInfo == null) {
                continue
            }
            return true
        }
    } catch (e: RuntimeException) {
        // A RuntimeException from the package manager is logged and treated as no specialized
        // handler.
        Timber.w(e)
    }

    return false
}

/**
 * Launches the URI in the resolved package, or passes it to the fallback when no package supports
 * Custom Tabs.
 */
inline fun Activity.openCustomTab(
        uri: Uri,
        customTabsIntent: CustomTabsIntent,
        fallback: (Uri) -> Unit
) {
        // also returns the non-null package name, so the fallback runs only when the lookup gave
        // null.
        customTabsPackage?.also { packageName ->
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(this, uri)
        } ?: fallback(uri)
}
