@file:JvmName("ShortcutsUtil")

package com.gardenor.util.application

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import com.gardenor.util.R

// Utility methods for manipulating shortcuts, most of them require API level >= 25

// -------------- | Opening a shortcut | --------------

private const val EXTRA_FROM_APP_SHORTCUT = "android_app_shortcut"

/** Tells us if this [Intent] has the [EXTRA_FROM_APP_SHORTCUT] extra meaning that the Intent was send from a Shortcut link */
fun Intent.isAppOpenedByShortcut() = getBooleanExtra(EXTRA_FROM_APP_SHORTCUT, false)

/** Create the [Intent] of a dynamic shortcut opening this [uri], can be used in [addDynamicShortcuts] */
fun getDynamicShortcutIntent(uri: Uri): Intent = Intent(Intent.ACTION_VIEW, uri).putExtra(EXTRA_FROM_APP_SHORTCUT, true)


// -------------- | Adding shortcut | --------------

/**
 * Add a [Build.VERSION_CODES.N_MR1] dynamic shortcut to open this [uri], limited to 4 shortcuts in total (see [MAX_DISPLAYED_SHORTCUTS])
 * Works only on SDK >= 25
 * @param uri target of the shortcut
 * @param icon [DrawableRes] of the displayed icon
 * @param label displayed name of the shortcut, default is "(no title)"
 */
fun Context.addDynamicShortcuts(uri: Uri, @DrawableRes icon: Int, label: String) {
    // Icon.createWithResource needs API 23, so this gate differs from the API 25 one. Below 25 the
    // overload called here returns without adding anything.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        addDynamicShortcuts(uri, Icon.createWithResource(this, icon), label)
    }
}

/**
 * Add a [android.os.Build.VERSION_CODES.N_MR1] dynamic shortcut to open this [uri], limited to 4 shortcuts in total (see [MAX_DISPLAYED_SHORTCUTS])
 * Works only on SDK >= 25
 * @param uri target of the shortcut
 * @param label displayed name of the shortcut, default is "(no title)"
 * @param icon displayed [icon] of the shortcut
 */
fun Context.addDynamicShortcuts(uri: Uri, icon: Icon, label: String?) {
    // ShortcutManager only exists from API 25, so older devices get no shortcut.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
    val shortcutManager = ContextCompat.getSystemService(this, ShortcutManager::class.java)
    // Shortcuts from the manifest count towards MAX_DISPLAYED_SHORTCUTS. An unavailable manager
    // counts as 0.
    val pinnedShortcutCount = shortcutManager?.manifestShortcuts?.size ?: 0
    // When manifest shortcuts already fill the limit, no dynamic shortcut is added.
    if (pinnedShortcutCount < MAX_DISPLAYED_SHORTCUTS) {
        val dynamicShortcuts = shortcutManager?.dynamicShortcuts.orEmpty()
        // A dynamic shortcut already opening this uri means nothing is added, so the same uri
        // never appears twice.
        if (dynamicShortcuts.none { it.intent?.data == uri }) {

            // The id is taken before any removal. If the counter is not yet seeded, the maximum is
            // then read while the existing ids are still published.
            val nextShortcutId = nextShortcutId
            // we may need to remove shortcuts to respect MAX_DISPLAYED_SHORTCUTS limits
            if (dynamicShortcuts.size + pinnedShortcutCount >= MAX_DISPLAYED_SHORTCUTS) {
                // Example: 1 manifest and 3 dynamic shortcuts reach 4. The dynamic ones are sorted
                // by rank, the first two are kept and the highest-ranked one is removed.
                shortcutManager
                    ?.removeDynamicShortcuts(
                        dynamicShortcuts
                            .sortedBy { it.rank } // apply ranks
                            .asSequence()
                            .drop(MAX_DISPLAYED_SHORTCUTS - pinnedShortcutCount - 1)  // keep room for the new one
                            .map { it.id }  // .. because we can't change their ranks
                            .toList()
                    )
            }

            // A null or empty label falls back to the no_title string.
            val shortLabel = label?.takeIf { it.isNotEmpty() } ?: getString(R.string.no_title)

            // Ids are numeric strings, so getHistoricAppShortcutRank does not count these
            // shortcuts.
            ShortcutInfo.Builder(this, nextShortcutId.toString())
                .setShortLabel(shortLabel)
                .setLongLabel(shortLabel)
                .setRank(shortcutManager?.getHistoricAppShortcutRank() ?: -1)
                .setIcon(icon)
                .setIntent(getDynamicShortcutIntent(uri))
                .build()
                .let { shortcutManager?.addDynamicShortcuts(listOf(it)) }
        }
    }
}

/** Internal counter to set unique ids to shortcuts */
private var id = -1
/** Create a unique numerical ID to identify a shortcut */
private val Context.nextShortcutId: Int
    /**
     * Returns -1 below API 25, where no shortcut can be built anyway.
     */
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    get() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return -1
        // id is one process-wide counter shared by every Context. It is seeded once from the
        // highest existing dynamic shortcut id, or stays -1 when there is none, so the first id is
        // 0.
        if (id == -1) {
            id =
                ContextCompat.getSystemService(this, ShortcutManager::class.java)
                    ?.dynamicShortcuts
                    ?.asSequence()
                    ?.mapNotNull { it.id.toIntOrNull() }
                    ?.maxOrNull() ?: -1
        }
        // Pre-increments: with existing ids 3 and 7 this returns 8, and the counter then holds 8.
        return when (id) {
            // wrap around once the counter is exhausted
            Int.MAX_VALUE -> 0
            else -> ++id
        }
    }

/** Rank for a new shortcut: the number of dynamic shortcuts whose id is not numeric (not created by [addDynamicShortcuts]), or -1 below API 25 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
fun ShortcutManager.getHistoricAppShortcutRank() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) dynamicShortcuts.count { !TextUtils.isDigitsOnly(it.id) } else -1



// -------------- | Pinning a shortcut/widget | --------------

/**
 * Request to pin a shortcut to HomeScreen
 * Works only on SDK >= 26
 * @param shortcutId ID of a [ShortcutInfo] created to describe the shortcut to pin, the ID will be used to restore the shrotcut from the shortcut list
 */
fun Context.requestPinShortcut(shortcutId: String) {
    // Pin requests need API 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val shortcutManager = ContextCompat.getSystemService(this, ShortcutManager::class.java)
    // Launchers that cannot pin get no request and no feedback.
    if (shortcutManager?.isRequestPinShortcutSupported == true) {
        // Only the id is set, so label, icon and intent must come from the shortcut published
        // under that id.
        val pinShortcutInfo = ShortcutInfo.Builder(this, shortcutId).build()

        // when clicked to pin
        val resultIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo)
        // Request code 0 is the same for every call, so all calls share one broadcast.
        val successCallback = PendingIntent.getBroadcast(this, /* request code */ 0, resultIntent, 0)
        // The intent sender is only fired once the user accepts the pin.
        shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.intentSender)
    }
}

/**
 * Request to pin a widget to HomeScreen
 * Works only on SDK >= 26
 * @param widgetClass [AppWidgetProvider] to pin
 */
fun <T> Context.requestPinAddWidget(widgetClass: Class<T>): Boolean {
    // Returns false below API 26.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
    val widgetManager = ContextCompat.getSystemService(this, AppWidgetManager::class.java)
    // False also when the launcher cannot pin widgets.
    if (widgetManager?.isRequestPinAppWidgetSupported == true) {
        // No extras and no success callback. The result only tells whether the request reached the
        // launcher.
        return widgetManager.requestPinAppWidget(ComponentName(this, widgetClass), null, null)
    }
    return false
}

/**
 * @see requestPinAddWidget
 */
inline fun <reified T> Context.reifiedRequestPinAddWidget() = requestPinAddWidget(T::class.java)


/**
 * Enable shortcuts. It is more flexible to enable/disable shortcuts during app usage rather than to enable/disable components.
 * Works only on SDK >= 25
 * @param shortcutIds shortcut IDs to enable
 */
fun Context.enableShortcuts(shortcutIds: List<String>) {
    // Does nothing below API 25 or without a ShortcutManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ContextCompat.getSystemService(this, ShortcutManager::class.java)?.enableShortcuts(shortcutIds)
}

/**
 * Single-id form of enableShortcuts.
 */
fun Context.enableShortcut(shortcutId: String) = enableShortcuts(listOf(shortcutId))

/**
 * Disable shortcuts. It is more flexible to enable/disable shortcuts during app usage rather than to enable/disable components.
 * Works only on SDK >= 25
 * @param shortcutIds shortcut IDs to disable
 */
fun Context.disableShortcuts(shortcutIds: List<String>) {
    // Does nothing below API 25 or without a ShortcutManager.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) ContextCompat.getSystemService(this, ShortcutManager::class.java)?.disableShortcuts(shortcutIds)
}

/**
 * Single-id form of disableShortcuts.
 */
fun Context.disableShortcut(shortcutId: String) = disableShortcuts(listOf(shortcutId))


/**
 * Tells the maximum number of shortcuts that we want to display
 */
private const val MAX_DISPLAYED_SHORTCUTS = 4
