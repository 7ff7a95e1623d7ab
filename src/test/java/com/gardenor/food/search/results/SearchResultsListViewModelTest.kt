/*
 * Tests SearchResultsListViewModel: loading pages for a term or a category, sorting, quick
 * filters, the filter header and a tap on a result. createModel wires the model to managers and
 * stores over the TestBackend rule and an in-memory database, so the asserted ids are those the
 * backend answers. State lives in the filters and resultDetails maps, the sort and quickFilters
 * values and the items list. Tests set that state, then call loadResults or a change handler.
 */
package com.gardenor.food.search.results

import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.binding.HeaderFiltersBinding
import app.network.FavoritesApi
import app.network.SearchApi
import app.network.TestBackend
import app.network.UserApi
import app.search.filter.QuickFilter2
import app.search2.SearchStoreLambda
import auth.PreferencesAuthStorage
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.core.list.BR
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.advanced.filter.SearchFilters
import com.garritia.tdg.R
import com.google.common.collect.ImmutableListMultimap
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import favorite.FavoriteManager
import favorite.PreferencesFavoriteStorage
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.eclipse.collections.api.factory.primitive.ObjectLongMaps
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumAdHelper
import recipestore.RecipePagedStores
import sorting.SortOrder

@RunWith(RobolectricTestRunner::class)
class SearchResultsListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each test gets a new in-memory database, which backs favorites, the recipe DAO and the
     * search history.
     */
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    /** The view model with the arguments the graph hands it. */
    private fun createModel(): SearchResultsListViewModel {
        val auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
        // The recipe store's fetcher fails with "no recipe" whenever it is called.
        val favorites = FavoriteManager(context, PreferencesFavoriteStorage(context), auth, backend.api(context, FavoritesApi::class.java),
            TestBackend.json, database.favoriteDao(),
            StoreBuilder.from(Fetcher.of<Long, com.gardenor.food.model.Recipe> { error("no recipe") }).build(), Clock.systemUTC(), CoroutineScope(Dispatchers.Default))
        val store = RecipePagedStores.create(context, backend.api(context, SearchApi::class.java), SearchStoreLambda())
        return SearchResultsListViewModel(context, favorites, testAdManager(context), SearchFilters(context),
            AdManagerBannerLoader(context), database.recipeDao(), store,
            PremiumAdHelper(testPremiumManager(context)), SavedStateHandle())
    }

    @Test
    fun termAndFilterFindRecipesAndTheNextPageAddsToThem() = runBlocking {
        val model = createModel()
        model.currentSearch = SearchResultsListViewModel.Search.Query("lemon")
        val categories = SearchParam.CategoryIds(setOf("11", "13"))
        // Params in filters are keyed by their paramKey. Both the query and the categories go into
        // the request.
        model.filters.values[categories.paramKey] = categories

        // false loads the first page, after which hasMoreData is false.
        model.loadResults(false)
        assertEquals(listOf(103L, 104L), model.items.value.map { it.id })
        assertEquals(false, model.hasMoreData.value)

        // true asks for the next page. No new items come, while lastLoadedPage becomes 2.
        model.loadResults(true)
        assertEquals(listOf(103L, 104L), model.items.value.map { it.id })
        assertEquals(2, model.lastLoadedPage.get())
    }

    @Test
    fun aTappedResultOpensAmongTheResultsAndGoesToTheSearchHistory() = runBlocking {
        // The app starts Firebase, which the tap's analytics event goes to.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
        }
        val model = createModel()
        model.currentSearch = SearchResultsListViewModel.Search.Query("lemon")
        model.loadResults(false)
        // Started unconfined before the click so it is already waiting when the event is emitted;
        // first ends with the first event.
        val opened = async(Dispatchers.Unconfined) { model.openRecipeEvent.first() }
        val tapped = model.items.value.last()

        model.onRecipeClicked(tapped)
        // Runs the main looper for up to 5 s until the event arrives. yield lets the async
        // coroutine run on this thread in between.
        val info = withTimeout(5000) { while (opened.isActive) { shadowOf(Looper.getMainLooper()).idle(); yield() }; opened.await() }

        info as ItemInfo.Multiple.Paged<*>
        assertEquals(tapped.id, info.id)
        assertEquals(model.items.value, info.loadedData)
        // The opened recipe comes with every loaded result and the request key of page 1.
        assertEquals(model.searchKey(1), info.requestKey)
        // Waits for a non-empty emission, since the history write can land after the tap returns.
        assertEquals(listOf(tapped.id), withTimeout(5000) {
            database.recipeDao().observeSearchHistory().first { it.isNotEmpty() }
        }.map { it.id })
    }

    @Test
    fun aQuickFilterJoinsTheFiltersAndLeavesThemWithItsOwnValuesOnly() {
        val model = createModel()
        val difficulty = SearchParam.Difficulty(setOf("Difficile"))
        model.filters.values[difficulty.paramKey] = difficulty

        // EASY adds "Facile" and "Très facile". Turning it off removes only those, so the earlier
        // "Difficile" stays.
        model.onQuickFilterChanged(QuickFilter2.EASY, true)
        assertEquals(setOf("Difficile", "Facile", "Très facile"), (model.filters.values[difficulty.paramKey] as SearchParam.Multiple).values)
        assertEquals(setOf(QuickFilter2.EASY), model.quickFilters.value)

        model.onQuickFilterChanged(QuickFilter2.EASY, false)
        assertEquals(setOf("Difficile"), (model.filters.values[difficulty.paramKey] as SearchParam.Multiple).values)
        assertEquals(emptySet<QuickFilter2>(), model.quickFilters.value)
    }

    @Test
    fun theSortOrderGoesToTheSearchAndTheServerAnswersInIt() = runBlocking {
        val model = createModel()
        model.currentSearch = SearchResultsListViewModel.Search.Query("lemon")
        model.sort.value = SortOrder.NEWEST
        model.onSortChanged()
        model.loadResults()

        // NEWEST travels as the sort value "date" in the key of page 1.
        assertEquals("date", (model.searchKey(1)!!.searchParams["sort"] as SearchParam.Sort).value)
        // 104 came out in June, 103 in January; by relevance they come as 103, 104.
        assertEquals(listOf(104L, 103L), model.items.value.map { it.id })
    }

    @Test
    fun aCategorySearchStartsAgainInTheFirstOrderWithoutTheEarlierFilters() = runBlocking {
        val model = createModel()
        model.sort.value = SortOrder.NEWEST
        val difficulty = SearchParam.Difficulty(setOf("Facile"))
        model.filters.values[difficulty.paramKey] = difficulty

        // Selecting a category resets the sort to MOST_POPULAR and clears the filters, then
        // searches with categoryIds 12.
        model.searchCategorySelectionCoroutine(SearchTermsCategory(1, "Desserts", terms = ImmutableListMultimap.of("categoryIds", "12")))
        assertEquals(SortOrder.MOST_POPULAR, model.sort.value)
        assertEquals(emptyMap<String, SearchParam>(), model.filters.values)
        assertEquals(listOf(102L, 105L), model.items.value.map { it.id })
    }

    @Test
    fun theFilterHeaderShowsTheQuickFiltersTheResultsHoldAndATapFiltersByOne() {
        val model = createModel()
        model.resultDetails.values["difficulty"] =
            FilterDetails(FilterOptions.Count(ObjectLongMaps.mutable.of("Facile", 2L)), 2)
        // The header binding is built by hand on an inflated layout, with AdvancedFilterState
        // wrapping the model as its viewModel.
        val header = HeaderFiltersBinding(null, LayoutInflater.from(context).inflate(R.layout.header_filters, null))
        header.setVariable(BR.viewModel, AdvancedFilterState(model))
        header.executePendingBindings()
        // Only the results' own difficulty is offered.
        assertEquals(View.VISIBLE, header.easy.visibility)
        assertEquals(View.GONE, header.cheap.visibility)

        header.easy.performClick()
        // One click sets both difficulties that the quick filter stands for.
        assertEquals(SearchParam.Difficulty(setOf("Facile", "Très facile")), model.filters.values["difficulty"])
        shadowOf(Looper.getMainLooper()).idle()
        // invalidateAll reevaluates every binding, so the activated state follows the new filters.
        header.invalidateAll()
        header.executePendingBindings()
        assertEquals(true, header.easy.isActivated)
        // The count is of the values chosen: the quick filter stands for two difficulties.
        assertEquals("Filters (2)", header.filters.text.toString())
    }
}
