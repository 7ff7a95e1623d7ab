/*
 * Drives the search tab as a user would, from the current Home screen with the backend rule in
 * place, and polls for texts instead of checking once. The first test only opens the tab and waits
 * for three category names. The second types a query, opens the matching result, closes the screen
 * it started and clears the bar, then expects that result's title under the history view.
 */
package com.gardenor.food.search.suggestions

import android.view.View
import app.search2.SearchBar
import app.network.TestBackend
import com.garritia.tdg.R
import com.gardenor.food.recipe.awaitUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

/** The search tab's suggestions, from Home as a user opens it: the categories grid, and the recipes seen from a search. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun theSearchTabShowsTheCategories() {
        val home = UserStart.current()
        UserStart.tap(home.findViewById<View>(R.id.search)!!)
        val root = home.window.decorView
        awaitUntil { listOf("Starters", "Desserts", "Cocoa House").all { UserStart.viewWithText(root, it) != null } }
    }

    @Test
    fun aRecipeOpenedFromASearchStandsInTheHistory() {
        val home = UserStart.current()
        UserStart.tap(home.findViewById<View>(R.id.search)!!)
        val bar = home.findViewById<SearchBar>(R.id.search_bar)!!
        bar.searchInput.apply { requestFocus(); setText("mousse") }
        val results = home.findViewById<View>(R.id.search_results)!!
        awaitUntil { UserStart.viewWithText(results, "Chocolate mousse") != null }
        var result: View = UserStart.viewWithText(results, "Chocolate mousse")!!
        // The matched text view is not itself the clickable row, so the loop climbs parents until
        // it reaches the view whose tap opens the recipe.
        while (!result.isClickable) result = result.parent as View
        UserStart.tap(result)
        // Finishing the screen the tap started returns to the search tab, where clearing the bar
        // brings up the history.
        UserStart.follow(home).finish()
        UserStart.tap(bar.clearButton)
        val history = home.findViewById<View>(R.id.search_history)!!
        awaitUntil { UserStart.viewWithText(history, "Chocolate mousse") != null }
    }
}
