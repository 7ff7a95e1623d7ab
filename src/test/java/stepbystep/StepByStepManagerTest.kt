package stepbystep

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepByStepManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun explainsTheModeOnItsFirstOpeningOnlyAndStopsTheTooltipThen() = runBlocking {
        // The preferences' DataStore lives as long as the process, so from one test to the next.
        context.prefs.edit { it.clear() }
        val manager = StepByStepManager(context)
        assertTrue(manager.canShowTooltip())

        assertTrue(manager.shouldShow())
        assertFalse(manager.shouldShow())
        assertFalse(manager.canShowTooltip())
        // Kept in the app's preferences, not in the manager.
        assertFalse(StepByStepManager(context).shouldShow())
    }
}
