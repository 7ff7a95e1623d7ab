package app.debug

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The debug tools' hub, which the graph hands the application and the Compose screens. This
 * build carries none of the debug tools (they belong to a debug variant): setting them up and
 * starting them does nothing.
 */
class DebugManager {

    /** Runs once, as the application starts. */
    val debugInit = Init {}

    /** Starts the tools once the debug setup has run. */
    val debugTools = Tools {}

    /** The debug flag that skips the in-app update's wait between checks; there is none to set here. */
    val flagState: StateFlow<Flag> = MutableStateFlow(Flag.DISABLED)

    enum class Flag {
        ENABLED, DISABLED;

        fun isEnabled(): Boolean = this == ENABLED
    }

    fun interface Init {
        fun init()
    }

    fun interface Tools {
        fun start()
    }
}
