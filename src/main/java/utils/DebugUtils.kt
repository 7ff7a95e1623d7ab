/*
 * Tells whether the running app is debuggable, from its application info flags.
 */
package utils

import android.content.Context
import android.content.pm.ApplicationInfo

object DebugUtils {

    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
