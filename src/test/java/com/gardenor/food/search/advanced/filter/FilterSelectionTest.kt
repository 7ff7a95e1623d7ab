/*
 * Tests the advanced filter screen through FilterSelectionViewModel, its data-bound layout, and
 * the full app flow starting from a search. The view model takes SearchFilters and a
 * SavedStateHandle holding a FilterInput. The FilterInput pairs the current params with the result
 * details, which give recipe counts per option in each section. Selections are written back to the
 * handle, so a model made again from the same handle finds them. The last test drives the running
 * app through UserStart against the TestBackend rule.
 */
package com.gardenor.food.search.advanced.filter

import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.binding.ActivitySearchFiltersBinding
import app.network.TestBackend
import app.search2.SearchBar
import com.garritia.tdg.R
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.search.SearchKey2
import com.gardenor.food.search.SearchParam
import kotlinx.coroutines.launch
import org.eclipse.collections.impl.map.mutable.primitive.ObjectLongHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.UserStart

@RunWith(RobolectricTestRunner::class)
class FilterSelectionTest {

    @get:Rule val backend = TestBackend()

    /**
     * The layout inflates Material components, which need a Material theme; the wrapper gives the
     * application context that theme.
     */
    private val context: Context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
    )

    /**
     * Builds a section's details as a count of recipes per option value, in the primitive map that
     * FilterOptions.Count takes.
     */
    private fun counts(vararg pairs: Pair<String, Long>) = FilterDetails(
        FilterOptions.Count(ObjectLongHashMap<String>().apply { pairs.forEach { (k, v) -> put(k, v) } })
    )

    /**
     * The counts a search could return: difficulty has one option with 0 recipes, and season has
     * FilterOptions.Other instead of counts.
     */
    private val resultDetails = mapOf(
        "difficulty" to counts("easy" to 12, "hard" to 0),
        "cost" to counts("cheap" to 4),
        "season" to FilterDetails(FilterOptions.Other),
    )

    private fun viewModel(handle: SavedStateHandle) = FilterSelectionViewModel(SearchFilters(context), handle)

    /**
     * The view model reads its FilterInput under the "input" key.
     */
    private fun input(params: Map<String, SearchParam>) =
        SavedStateHandle(mapOf("input" to FilterInput(params, resultDetails)))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theScreenOffersTheOptionsTheResultsHoldAndAppliesTheCheckedOnes() {
        val viewModel = viewModel(input(emptyMap()))
        // Sections whose results give no counts (season) and options without recipes (hard) are not offered.
        assertEquals(listOf("Difficulty", "Cost"), viewModel.groupedSections.keys.map { it.title })
        assertEquals(
            listOf("easy"),
            viewModel.groupedSections.values.first().map { (it as FilterItem).value }
        )

        val root = LayoutInflater.from(context).inflate(R.layout.activity_search_filters, null)
        val binding = ActivitySearchFiltersBinding.bind(root)
        binding.viewModel = viewModel
        binding.executePendingBindings()
        val applied = mutableListOf<Map<String, SearchParam>>()
        // Applied params arrive as events. Collecting starts before the click so the single event
        // is not missed.
        viewModel.viewModelScope.launch { viewModel.searchParamsEvents.collect { applied += it } }
        idle()

        // The box is found by its FilterItem tag, and checking it updates the model's selection as
        // a tap would.
        binding.filtersView.checkBoxes.values.flatten().first { (it.tag as FilterItem).value == "cheap" }.isChecked = true
        idle()
        assertTrue(viewModel.hasFilters.value)
        binding.validateButton.performClick()
        idle()

        // Exactly one event, holding only the cost param with "cheap".
        assertEquals(listOf(mapOf("cost" to SearchKey2.COST.createMultiple(setOf("cheap")))), applied)
    }

    @Test
    fun aSavedSelectionWinsOverTheInputAndUncheckingTheLastValueDropsTheParam() {
        // The input already selects cheap, so its box starts checked.
        val handle = input(mapOf("cost" to SearchKey2.COST.createMultiple(setOf("cheap"))))
        val root = LayoutInflater.from(context).inflate(R.layout.activity_search_filters, null)
        val binding = ActivitySearchFiltersBinding.bind(root)
        binding.viewModel = viewModel(handle)
        binding.executePendingBindings()
        val cheap: CheckBox = binding.filtersView.checkBoxes.values.flatten().first { (it.tag as FilterItem).value == "cheap" }
        assertTrue(cheap.isChecked)

        // Unchecking cheap empties its set, which drops the cost key instead of keeping an empty
        // param.
        cheap.isChecked = false
        binding.filtersView.checkBoxes.values.flatten().first { (it.tag as FilterItem).value == "easy" }.isChecked = true

        // The screen is made again from its saved state, as after the process was recreated.
        val restored = viewModel(handle)
        // The restored model reads the selection saved in the handle, not the input's cost.
        assertEquals(mapOf("difficulty" to SearchKey2.DIFFICULTY.createMultiple(setOf("easy"))), restored.searchParams.values)
    }

    /**
     * After a search for "chocolate", the header offers the quick filters that its results hold, Cheap keeping the cheap
     * recipes only; Filters offers the results' sections, and the difficulty checked keeps its recipes only.
     */
    @Test
    fun afterASearchTheQuickFiltersAndTheFiltersOfferWhatTheResultsHoldAndFilterByOne() {
        // The running home screen: a tap opens the search field, then the query is typed into the
        // search bar.
        val home = UserStart.current()
        UserStart.tap(home.findViewById<View>(R.id.search)!!)
        home.findViewById<SearchBar>(R.id.search_bar)!!.searchInput.apply { requestFocus(); setText("chocolate") }
        val results = home.findViewById<View>(R.id.search_results)!!
        awaitUntil { UserStart.viewWithText(results, "Chocolate cake") != null }
        val quickFilters = listOf("In season", "Cheap", "Quick", "Easy")
        assertEquals(quickFilters, quickFilters.filter { UserStart.viewWithText(results, it) != null })
        UserStart.tap(UserStart.viewWithText(results, "Cheap")!!)
        // settle runs on each round so the list lays out again after the filter changes.
        awaitUntil { UserStart.settle(); UserStart.viewWithText(results, "Chocolate cake") == null }
        assertNotNull(UserStart.viewWithText(results, "Chocolate mousse"))
        UserStart.tap(UserStart.viewWithText(results, "Cheap")!!)
        awaitUntil { UserStart.settle(); UserStart.viewWithText(results, "Chocolate cake") != null }

        UserStart.tap(UserStart.viewWithText(results, "Filters")!!)
        // follow returns the activity that the tap started, here the filter screen.
        val filters = UserStart.follow(home)
        val sections = filters.findViewById<FiltersView>(R.id.filters_view)!!.checkBoxes
        assertEquals(listOf("Ingredients", "Season", "Time", "Difficulty", "Cost"), sections.keys.map { it.title })
        // Options are labelled by their values, so the difficulty checkboxes read "Facile" and
        // "Niveau moyen".
        assertEquals(listOf("Facile", "Niveau moyen"), sections.entries.first { it.key.title == "Difficulty" }.value.map { it.text.toString() })

        UserStart.tap(UserStart.viewWithText(filters.window.decorView, "Facile")!!)
        UserStart.tap(filters.findViewById<View>(R.id.validate_button)!!)
        // The filter screen's result code and intent are handed to home by hand, as if it had
        // returned.
        shadowOf(home).receiveResult(filters.intent, shadowOf(filters).resultCode, shadowOf(filters).resultIntent)
        // Home resumes, which ends the exit transition that held its layout (Robolectric does not resume it).
        (home.window.decorView as ViewGroup).suppressLayout(false)
        awaitUntil { UserStart.settle(); UserStart.viewWithText(results, "Chocolate cake") == null }
        assertNotNull(UserStart.viewWithText(results, "Chocolate mousse"))
    }
}
