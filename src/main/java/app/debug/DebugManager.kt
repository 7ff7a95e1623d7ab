package app.debug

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

    fun interface Init {
        fun init()
    }

    fun interface Tools {
        fun start()
    }
}
