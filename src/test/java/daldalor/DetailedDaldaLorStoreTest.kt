/*
 * Checks the store from DetailedDaldaLorStoreFactory, built over the brand channel API alone: the
 * first fetch of channel 501 goes to the network, a second within a day comes from the store's
 * memory with an equal value, and an id the server does not know surfaces as a Retrofit
 * HttpException.
 */
package daldalor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.ApiConverterFactory
import app.network.DefaultClientConfigurer
import app.network.TestBackend
import app.store.fetchWithMaxAge
import com.dropbox.android.external.store4.ResponseOrigin
import com.google.common.collect.ImmutableSet
import integration.BrandChannelApiFactory
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class DetailedDaldaLorStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun channelIsFetchedOnceThenServedFromTheStore() = runBlocking {
        val api = BrandChannelApiFactory.create(context, ApiConverterFactory(TestBackend.json), ImmutableSet.of(DefaultClientConfigurer()))
        val store = DetailedDaldaLorStoreFactory.create(api)
        val first = store.fetchWithMaxAge(501, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.Fetcher, first.origin)
        assertEquals("Cocoa House", first.value.title)
        assertEquals(4, first.value.sections.size)

        val second = store.fetchWithMaxAge(501, Duration.ofDays(1), false)
        // Cache rather than SourceOfTruth: the store was built with no database, so a repeat can
        // only be served from memory.
        assertEquals(ResponseOrigin.Cache, second.origin)
        assertEquals(first.value, second.value)

        try {
            store.fetchWithMaxAge(599, Duration.ofDays(1), false)
            fail("found a channel that does not exist")
        } catch (e: HttpException) {
            // The server's 404 reaches the caller as the exception's code instead of an empty or
            // default channel.
            assertEquals(404, e.code())
        }
    }
}
