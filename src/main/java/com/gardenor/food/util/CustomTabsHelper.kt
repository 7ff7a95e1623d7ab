package com.gardenor.food.util

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** Finds the browser that shows custom tabs. */
object CustomTabsHelper {
    /** The package of the default browser when it supports custom tabs, else of another that does, else null. */
    fun getPackageNameToUse(context: Context): String? = CustomTabsClient.getPackageName(context, null)
}
