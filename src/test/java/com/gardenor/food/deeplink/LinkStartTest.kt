package com.gardenor.food.deeplink

import android.widget.TextView
import app.network.TestBackend
import app.network.idleUntil
import com.garritia.tdg.R
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.recipe.full.RecipeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.UserStart

/** A link opens the app through the manifest's intent filters, and the splash routes it to its screen. */
@RunWith(RobolectricTestRunner::class)
class LinkStartTest {

    @get:Rule val backend = TestBackend()

    @Test
    fun aRecipePageOfTheSiteOpensThatRecipe() {
        val host = UserStart.app.getString(R.string.http_host)
        assertRecipe(UserStart.current("https://$host/recipe/108-beef-stew.html"), "Beef stew")
    }

    @Test
    fun aRecipeSmartlinkOpensThatRecipe() {
        assertRecipe(UserStart.current("samplecookbook://recipe/104"), "Mint lemonade")
    }

    @Test
    fun aTabSmartlinkOpensHomeOnThatTab() {
        val home = UserStart.current("samplecookbook-pub://favorites")
        assertTrue(home is HomeActivity)
        assertEquals(R.id.favorite, home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId)
    }

    private fun assertRecipe(activity: android.app.Activity, title: String) {
        assertTrue("$activity", activity is RecipeActivity)
        idleUntil { UserStart.viewWithText(activity.window.decorView, title) != null }
        assertTrue(UserStart.views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == title })
    }
}
