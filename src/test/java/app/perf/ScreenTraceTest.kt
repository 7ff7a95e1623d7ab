/*
 * Checks ScreenTrace's start and stop rules. Starting APP_START while it runs returns the same
 * trace and still runs the block passed to the second start. After a stop, both APP_START and HOME
 * hand out a new trace.
 */
package app.perf

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenTraceTest {

    @Test
    fun theAppStartTraceIsKeptWhenStartedAgainWhileOtherScreensStartAfresh() {
        val first = ScreenTrace.APP_START.start()
        var startOpsRan = false
        val again = ScreenTrace.APP_START.start { startOpsRan = true }
        assertSame(first, again)
        assertTrue(startOpsRan)
        ScreenTrace.APP_START.stop()
        assertNotSame(first, ScreenTrace.APP_START.start())
        ScreenTrace.APP_START.stop()

        val home = ScreenTrace.HOME.start()
        // The trace's name is not the enum constant's name.
        assertEquals("HOME_PAGE", home.name)
        ScreenTrace.HOME.stop()
        assertNotSame(home, ScreenTrace.HOME.start())
        ScreenTrace.HOME.stop()
    }
}
