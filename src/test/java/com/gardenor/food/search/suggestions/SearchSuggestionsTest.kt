package com.gardenor.food.search.suggestions

import android.view.View
import android.widget.EditText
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
    fun aRecipeOpenedFromASearchShowsInTheHistory() {
        val home = UserStart.current()
        UserStart.tap(home.findViewById<View>(R.id.search)!!)
        val root = home.window.decorView
        val input = home.findViewById<EditText>(R.id.search_input)!!
        input.requestFocus()
        input.setText("mousse")
        awaitUntil { UserStart.viewWithText(root, "Chocolate mousse") != null }
        val title = UserStart.viewWithText(root, "Chocolate mousse")!!
        UserStart.tap(generateSequence<View>(title) { it.parent as? View }.first { it.hasOnClickListeners() })
        UserStart.follow(home)
        // Back in the tab: the search is closed, and the suggestions show again.
        home.onBackPressed()
        val history = home.findViewById<View>(R.id.search_history)!!
        awaitUntil { UserStart.viewWithText(history, "Chocolate mousse") != null }
    }
}
