/*
 * Exposes one shared function returning System.currentTimeMillis, through which callers read the
 * current time.
 */
package encoder

object TimeSource {
    class CurrentTimeMillis : () -> Long {
        override fun invoke(): Long = System.currentTimeMillis()
        companion object {
            @JvmField
            val instance = CurrentTimeMillis()
        }
    }

    @JvmField
    val timeSource: () -> Long = CurrentTimeMillis.instance
}
