/*
 * Reports whether the app seems to run on an emulator by matching Build fields against fixed
 * prefixes, substrings and product names; any single match is enough.
 */
package com.gardenor.util.application

import android.os.Build

object DeviceUtil {
    /**
     * @return Boolean : if the device is an emulator
     */
    @JvmStatic
    fun isEmulator(): Boolean {
        // The checks are ORed, so a device counts as real only if none match; BRAND and DEVICE
        // must both start with the prefix to count.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || EMULATOR_PRODUCTS.contains(Build.PRODUCT))
    }

    /**
     * Compared against Build.PRODUCT by exact equality, so a product name that only begins with
     * one of these entries does not match.
     */
    private val EMULATOR_PRODUCTS =
        arrayOf("sdk", "google_sdk", "vbox86p", "vbox86tp")
}
