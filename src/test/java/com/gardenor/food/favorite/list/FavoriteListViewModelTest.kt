package com.gardenor.food.favorite.list

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.list2.Container
import app.network.TestBackend
import com.gardenor.food.db.InMemoryDatabase
import com.garritia.tdg.R
import com.gardenor.food.model.RecipeService
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FavoriteListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun theFavoritesOfNoKnownServiceMakeTheOtherSectionOnceLoaded() {
        val viewModel = FavoriteListViewModel(
            context,
            aliceFavorites(context, backend, database, scope),
            com.gardenor.food.ads.testAdManager(context),
            premium.PremiumAdHelper(com.gardenor.food.ads.testPremiumManager(context)),
            listOf(RecipeService.Some("Pastry")),
        )
        var rows: List<Container<*>>? = null
        scope.launch { viewModel.itemsFlow.collect { rows = it } }

        // Neither of Alice's recipes names a known service: one "Other" section holds both.
        // (The rows may first show a part of the favorites: wait for the settled sections.)
        val sections = { rows.orEmpty().filter { it.type == R.id.favorite_section_view_type }.map { it.content } }
        awaitUntil { sections() == listOf(FavoriteListItem.ServiceItem(RecipeService.Some("Other"), 2)) }
        assertEquals(R.id.el_banner_header_view_type, rows!!.first().type)
        // The screen's loading state ends with the load.
        awaitUntil { !viewModel.loading.value }
    }
}
