/*
 * Builds the profile API through ProfileApiFactory with the app's JSON settings and reads the
 * remote configuration of app 1. It then checks that an unknown app id comes back as HTTP 404,
 * which the suspend Retrofit call throws as an HttpException.
 */
package app.network

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** The app's profile: its remote configuration by app id. */
@RunWith(RobolectricTestRunner::class)
class ProfileApiTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun fetchesTheAppProfileAndFailsOnAnUnknownApp() = runBlocking {
        val api = ProfileApiFactory.createProfileApi(context, ApiConverterFactory(TestBackend.json))
        val profile = api.getAppProfile(1, "")
        assertEquals("Gardenor Food", profile.name)
        // minimumVersion is nullable, so a profile without it fails this check with null instead
        // of throwing.
        assertEquals(1, profile.minimumVersion?.version)
        try {
            api.getAppProfile(99, "")
            fail("an unknown app has no profile")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
