package device

import android.content.Context
import com.garritia.tdg.R

/** What kind of device the app runs on: a tablet or a phone, as the resources tell it. */
class DeviceProfile(val isTablet: Boolean) {

    object Factory {
        @JvmStatic
        fun create(context: Context): DeviceProfile = DeviceProfile(context.resources.getBoolean(R.bool.easy_is_tablet))
    }
}
