package startup

import android.os.SystemClock

/**
 * Remembers when the application was created, on the uptime clock, so that the first screen can
 * report how long the start took.
 */
object AppStartClock {
    @Volatile
    private var createdUptime = -1L

    val isApplicationCreated: Boolean
        get() = createdUptime >= 0

    fun onApplicationCreated() {
        createdUptime = SystemClock.uptimeMillis()
    }

    fun applicationCreatedUptime(): Long = createdUptime
}
