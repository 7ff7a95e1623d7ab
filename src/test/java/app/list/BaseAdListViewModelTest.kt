/*
 * Tests BaseAdListViewModel's paging, error handling, ad rows and ad clicks through a small
 * subclass that returns fixed words. Loading runs on the main looper, so each action is followed
 * by idling it before visibleData is read. visibleData combines the loaded items with ad statuses
 * keyed by position and with a hidden flag, and only Loaded statuses add rows.
 */
package app.list

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.SparseArray
import androidx.test.core.app.ApplicationProvider
import com.gardenor.core.list.ads.AdListViewModel.NativeStatus
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.ads.testPremiumManager
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumAdHelper

@RunWith(RobolectricTestRunner::class)
class BaseAdListViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Two pages of two words (pages 1 and 2), then an empty page; fails while failing is set. */
    private inner class Words : BaseAdListViewModel<String>(
        context,
        PremiumAdHelper(testPremiumManager(context)),
        testAdManager(context),
    ) {
        // Read on every load, so flipping it changes only the loads that follow.
        var failing = false
        override suspend fun loadPage(refresh: Boolean, page: Int): List<String> {
            if (failing) throw IllegalStateException("offline")
            // Page 1 gives w1a and w1b, page 2 gives w2a and w2b, and page 3 onward gives an empty
            // list.
            return if (page <= 2) listOf("w${page}a", "w${page}b") else emptyList()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Maps each visible row to its content, the word itself or the ad's payload.
     */
    private fun rows(model: Words) = runBlocking { model.visibleData.first() }.map { it.content }

    @Test
    fun theListLoadsPagesUntilAnEmptyOneAndPutsLoadedAdsBetweenTheItems() {
        // init starts loading the first page.
        val model = Words().apply { init() }
        idle()
        assertEquals(listOf("w1a", "w1b"), rows(model))

        model.loadMore()
        idle()
        // This second loadMore fetches the empty page 3, which ends paging, so canLoadMore turns
        // false.
        model.loadMore()
        idle()
        assertEquals(false, model.canLoadMore)
        assertEquals(listOf("w1a", "w1b", "w2a", "w2b"), rows(model))

        // Only loaded statuses add a row: before the first item (-1) and after the second (1).
        model.statusFlow.value = SparseArray<NativeStatus>().apply {
            put(-1, NativeStatus.Loaded("ad-top"))
            put(1, NativeStatus.Loaded("ad-1"))
            put(2, NativeStatus.Loading)
        }
        assertEquals(listOf("ad-top", "w1a", "w1b", "ad-1", "w2a", "w2b"), rows(model))
        // Index 3 is the ad-1 row, which counts as a loaded banner.
        assertTrue(model.isLoadedBanner(runBlocking { model.visibleData.first() }[3]))

        // Refreshing the ad state removes the loaded ads from the visible rows.
        model.refreshAdState()
        idle()
        assertEquals(listOf("w1a", "w1b", "w2a", "w2b"), rows(model))

        // While hidden, no rows are shown at all.
        model.hiddenFlow.value = true
        assertEquals(emptyList<Any>(), rows(model))
    }

    @Test
    fun aFailedLoadKeepsTheDataAndShowsTheErrorUntilAReloadWorks() {
        val model = Words().apply { init() }
        idle()
        model.failing = true
        // A failed loadMore puts the exception in errorFlow and keeps the page-1 rows.
        model.loadMore()
        idle()
        assertEquals("offline", model.errorFlow.value?.message)
        assertEquals(listOf("w1a", "w1b"), rows(model))

        model.failing = false
        // A successful reload clears the error and shows the same page-1 words.
        model.reloadItems()
        idle()
        assertEquals(null, model.errorFlow.value)
        assertEquals(listOf("w1a", "w1b"), rows(model))
    }

    @Test
    fun anAdClickOnALinkOpensIt() = runBlocking {
        val model = Words()
        // UNDISPATCHED starts collecting at once, so the collector is already waiting when
        // onAdClick emits.
        val intent = async(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) { model.intentEvents.first() }
        model.onAdClick("banner", "https://example.org/offer")
        idle()
        val opened = intent.await()
        // A link click becomes an ACTION_VIEW intent whose data is the link.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/offer", opened.dataString)
    }
}
