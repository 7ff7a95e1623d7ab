/*
 * Picks the getServiceInfo overload for the running API level and asks for meta-data on both
 * paths; both throw NameNotFoundException when the component is unknown.
 */
package compat

import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.Build

/**
 * The service's info with its meta-data.
 */
fun PackageManager.getServiceInfoCompat(component: ComponentName): ServiceInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // From Android 13, the flags are passed as ComponentInfoFlags built from the long value.
        getServiceInfo(component, PackageManager.ComponentInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getServiceInfo(component, PackageManager.GET_META_DATA)
    }
