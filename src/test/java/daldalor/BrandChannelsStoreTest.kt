/*
 * Checks that the store from BrandChannelsStoreFactory fetches the brand channels from the network
 * once and, built again over the same in-memory database, reads them back from its source of truth
 * with ids in the server's order. Both fetches allow an age of one day, so the second, made right
 * after, finds the stored copy fresh.
 */
package daldalor

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.ApiConverterFactory
import app.network.DefaultClientConfigurer
import app.network.TestBackend
import app.store.fetchWithMaxAge
import com.dropbox.android.external.store4.ResponseOrigin
import com.gardenor.food.db.InMemoryDatabase
import com.google.common.collect.ImmutableSet
import integration.BrandChannelApiFactory
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrandChannelsStoreTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    private fun store() = BrandChannelsStoreFactory.create(
        BrandChannelApiFactory.create(context, ApiConverterFactory(TestBackend.json), ImmutableSet.of(DefaultClientConfigurer())),
        database.productDao(), database.requestDao())

    @Test
    fun channelsAreReadBackFromTheCacheInTheServersOrder() = runBlocking {
        val fetched = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.Fetcher, fetched.origin)
        assertEquals(listOf("Cocoa House", "Green Garden"), fetched.value.map { it.title })

        // A new store() shares only the database with the first, so a SourceOfTruth origin shows
        // the channels came from productDao and requestDao rather than from a memory cache.
        val cached = store().fetchWithMaxAge(Unit, Duration.ofDays(1), false)
        assertEquals(ResponseOrigin.SourceOfTruth, cached.origin)
        assertEquals(fetched.value.map { it.id }, cached.value.map { it.id })
    }
}
