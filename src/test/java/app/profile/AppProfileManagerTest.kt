/*
 * Fetches the app profile through AppProfileManager's store from the test backend. It checks that
 * the result reaches both the manager that fetched it and a new manager built afterwards.
 */
package app.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import app.network.idleUntil
import appprofile.EasyAppProfileManager
import com.gardenor.food.model.AppProfile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's profile as the home list fetches it: through the graph's profile API, from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppProfileManagerTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theFetchedProfileIsSharedByTheManagers() {
        // Cleared first so the test starts from AppProfile.EMPTY, not from whatever an earlier
        // test left in the shared instance.
        EasyAppProfileManager.instance = null
        val manager = AppProfileManager(context)
        assertEquals(AppProfile.EMPTY, manager.profileState.value)
        runBlocking { manager.store.fetch() }
        // The state is not updated by the time fetch returns. idleUntil idles the main looper
        // until the name appears or fifteen seconds pass.
        idleUntil { manager.profileState.value.name != null }
        assertEquals("Gardenor Food", manager.profileState.value.name)
        // A second manager sees the fetched profile at once, without fetching again.
        assertEquals(1, AppProfileManager(context).profileState.value.minimumVersion?.version)
    }
}
