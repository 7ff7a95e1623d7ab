/*
 * Context extensions that check for and launch installed apps, open an app's store page, pick a
 * cache directory, read this app's package and version data, and classify the current launch. The
 * launch type is worked out once per process by appStart, kept in the file-level APP_START, and
 * based on the version code stored in default shared preferences on the previous run.
 */
@file:JvmName("AppsUtil")

package com.gardenor.util.application

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.os.EnvironmentCompat
import android.preference.PreferenceManager
import com.gardenor.util.io.getUsableSpace
import java.io.File

private const val REFERRER_PARAM = "referrer"
private const val PACKAGE_NAME_PARAM = "id"
private val MARKET_URI: Uri = Uri.parse("market://details")
private val MARKET_WEB_URI: Uri = Uri.parse("https://play.google.com/store/apps/details")

/**
 * @param packageName package name of the application to verify
 *
 * @return true if the given application is installed
 */
fun Context.isAppInstalled(packageName: String): Boolean {
    // getPackageInfo throws NameNotFoundException for a package that is not installed, so that
    // exception is read as false.
    return try {
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        packageInfo != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * @param packageName package name of the application to launch
 *
 * @return true if the given application was found and launched
 */
fun Context.launchApp(packageName: String): Boolean {
    try {
        // This is null when the package is missing or has no launcher entry, and the call then
        // falls through to return false.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.let {
            startActivity(launchIntent)
            return true
        }
    } catch (e: ActivityNotFoundException) {
        return false
    }
    return false
}

private fun Context.launchPlaystore(packageName: String, campaignParameters: CampaignParameters?, baseUri: Uri) {
    val uriBuilder = baseUri.buildUpon().appendQueryParameter(PACKAGE_NAME_PARAM, packageName)
    // A CampaignParameters with every field null still appends an empty referrer.
    if (campaignParameters?.params != null) {
        uriBuilder.appendQueryParameter(REFERRER_PARAM, campaignParameters.params)
    }
    startActivity(Intent(Intent.ACTION_VIEW, uriBuilder.build()))
}

/**
 * Starts a playstore activity or opens it in browser.
 *
 * @param packageName package name of playstore application to launch.
 * @param campaignParameters optional referrer param to send for tracking.
 */
@JvmOverloads
fun Context.launchPlayStore(packageName: String, campaignParameters: CampaignParameters? = null) {
    // The market scheme is tried first; if no activity resolves it, the web URL is used, and a
    // failure there propagates to the caller.
    try {
        launchPlaystore(packageName, campaignParameters, MARKET_URI)
    } catch (e: ActivityNotFoundException) {
        launchPlaystore(packageName, campaignParameters, MARKET_WEB_URI)
    }
}

/**
 * @param packageName
 *
 * @return true if the given package name is the one of the current application
 */
@Deprecated("Use isCurrentApp", ReplaceWith("isCurrentApp(packageName)"))
fun Context.isAppRunning(packageName: String) = isCurrentApp(packageName)

/**
 * @param packageName
 *
 * @return true if the given package name is the one of the current application
 */
fun Context.isCurrentApp(packageName: String) = this.packageName == packageName

fun Context.getPackageInfo(): PackageInfo = packageManager.getPackageInfo(packageName, 0)

fun Context.canBeOpened(intent: Intent?) = getOpeningActivities(intent).isNotEmpty()

@Throws(PackageManager.NameNotFoundException::class)
fun Context.declaresPermission(permission: String): Boolean {
    // GET_PERMISSIONS fills requestedPermissions with the permission names this app requests,
    // matched here by exact string.
    val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
    if (info?.requestedPermissions != null) {
        for (p in info.requestedPermissions) {
            if (p == permission) {
                return true
            }
        }
    }
    return false
}

/**
 * Entries that are null or not mounted are skipped, and the mounted directory with the most usable
 * space wins; with none left, the result is the internal cacheDir or null.
 */
fun Context.findBestCacheDir(useInternalCache: Boolean = true) = ContextCompat.getExternalCacheDirs(this)
        .asSequence()
        .filterNotNull()
        .filter { dir ->
            EnvironmentCompat.getStorageState(dir) == Environment.MEDIA_MOUNTED
        }
        .maxByOrNull { getUsableSpace(it) }
        ?: if (useInternalCache) cacheDir else null

val Context.applicationName: String
    get() = getString(applicationInfo.labelRes)

val Context.versionName: String
    get() = getPackageInfo().versionName.orEmpty()

val Context.versionCode: Int
    get() = getPackageInfo().versionCode

val Context.longVersionCode: Long
    get() = getPackageInfo().longVersionCode

const val UNKNOWN = -1
const val FIRST_TIME = 0
const val FIRST_TIME_VERSION = 1
const val NORMAL = 2
/**
 * This holds UNKNOWN until appStart first runs, then keeps that result for the rest of the
 * process.
 */
private var APP_START: Int = UNKNOWN
private const val LAST_APP_VERSION = "lastAppVersion"

val Context.appStart: Int
    get() {
        if (APP_START == UNKNOWN) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            val lastVersionCode = prefs.getInt(LAST_APP_VERSION, UNKNOWN)
            val currentVersionCode = versionCode

            // Stored 5 and current 6 gives FIRST_TIME_VERSION, stored 6 and current 6 gives
            // NORMAL, and nothing stored on a never-updated install gives FIRST_TIME.
            APP_START = when {
                lastVersionCode == UNKNOWN && isFirstInstall() -> FIRST_TIME
                lastVersionCode < currentVersionCode -> FIRST_TIME_VERSION
                else -> NORMAL
            }

            // Saving the current code makes the next process see NORMAL unless the version rises
            // again.
            prefs.edit().putInt(LAST_APP_VERSION, currentVersionCode).apply()
        }
        return APP_START
    }

fun Context.isFirstInstall() = try {
    // The two times are equal only while the package has never been updated.
    with(getPackageInfo()) { firstInstallTime == lastUpdateTime }
} catch (e: PackageManager.NameNotFoundException) {
    false
}

fun Context.isFirstLaunch() = appStart == FIRST_TIME

fun Context.getOpeningActivities(intent: Intent?): List<ResolveInfo> =
        if (intent != null) packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY) ?: emptyList<ResolveInfo>() else emptyList()

fun Context.isIntentAvailable(intent: Intent?) = getOpeningActivities(intent).isNotEmpty()
