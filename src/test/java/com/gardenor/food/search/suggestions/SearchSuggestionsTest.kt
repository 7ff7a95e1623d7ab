package com.gardenor.food.search.suggestions

import android.view.View
import app.network.TestBackend
import com.garritia.tdg.R
import com.gardenor.food.recipe.awaitUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

/** The search tab's suggestions, from Home as a user opens it: the categories grid. */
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
}
