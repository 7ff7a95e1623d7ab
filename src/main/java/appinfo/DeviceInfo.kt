package appinfo

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The device the app runs on, as the graph hands it out (BaseAppComponent.getDeviceInfo). Nothing
 * in the app reads more of it yet.
 */
class DeviceInfo(val context: Context, val scope: LifecycleCoroutineScope)
