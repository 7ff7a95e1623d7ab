/*
 * Drives FavoriteResultsListViewModel over the test user's favorites and watches its flows.
 * Collectors run on a background scope and write into local variables, and awaitUntil polls those
 * until they match, since values arrive on other threads. The scope is cancelled after each test,
 * and InMemoryDatabase provides the database.
 */
package com.gardenor.food.favorite.list.results

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.list2.Container
import app.network.TestBackend
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.db.InMemoryDatabase
import com.garritia.tdg.R
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.favorite.list.aliceFavorites
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumAdHelper

@RunWith(RobolectricTestRunner::class)
class FavoriteResultsListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * SupervisorJob keeps one failing collector from cancelling the others; tearDown cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    @After
    fun tearDown() = scope.cancel()

    /**
     * Each call builds a new FavoriteManager and logs in again, so each test calls it once.
     */
    private fun aliceResults() = FavoriteResultsListViewModel(
        context,
        testAdManager(context),
        PremiumAdHelper(testPremiumManager(context)),
        aliceFavorites(context, backend, database, scope),
        SavedStateHandle(),
    )

    @Test
    fun theSearchKeepsTheFavoritesWhoseTitleHoldsTheQueryAndCountsThem() {
        val viewModel = aliceResults()
        // Written by the collector on Dispatchers.Default and read by the test thread through
        // awaitUntil.
        var rows: List<Container<*>>? = null
        scope.launch { viewModel.itemsFlow.collect { rows = it } }
        // Keeps only classic recipe rows, mapped to their ids, so header rows such as the result
        // count are ignored; it stays null until the first emission.
        fun found() = rows?.filter { it.type == R.id.el_classic_view_type }?.map { (it.content as AbstractRecipe).id }?.toSet()

        // Every favorite before a first search.
        awaitUntil { found() == setOf(102L, 105L) }

        // Typed in the search bar (submitted, so at once); the case of the letters doesn't matter.
        runBlocking { viewModel.onSearchQueryChanged("MOUSSE", true) }
        awaitUntil { found() == setOf(105L) }
        assertEquals(1, viewModel.resultCount.value)
        // During a search, the result count row comes first in the list.
        assertEquals(R.id.search_result_count_view_type, rows!!.first().type)

        runBlocking { viewModel.onSearchQueryChanged("chocolate", true) }
        // "chocolate" matches both titles, 102 and 105.
        awaitUntil { found() == setOf(102L, 105L) }
        assertEquals(2, viewModel.resultCount.value)

        runBlocking { viewModel.onSearchQueryChanged("pie", true) }
        // "pie" matches nothing, so the rows still arrive but hold no recipe.
        awaitUntil { found() == emptySet<Long>() }

        // Emptying the bar shows every favorite again.
        runBlocking { viewModel.onSearchCanceled() }
        awaitUntil { found() == setOf(102L, 105L) }
    }

    @Test
    fun withNoFavoritesTheLoadingIndicatorGoesOnceTheyAreRead() {
        // Alice has kept no favorite on the server.
        backend.server.data.favorites.clear()
        val viewModel = aliceResults()
        // Starts as null, so only a false emitted by the flow can end the wait.
        var loading: Boolean? = null
        scope.launch { viewModel.showGlobalLoading.collect { loading = it } }

        awaitUntil { loading == false }
    }
}
