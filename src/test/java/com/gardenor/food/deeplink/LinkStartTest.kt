package com.gardenor.food.deeplink

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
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
import org.robolectric.Shadows.shadowOf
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
        for ((link, tab) in listOf("home" to R.id.home, "search" to R.id.search, "favorites" to R.id.favorite, "profile" to R.id.account)) {
            val home = UserStart.current("samplecookbook-pub://$link")
            assertTrue(link, home is HomeActivity)
            assertEquals(link, tab, home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId)
        }
    }

    @Test
    fun theNotificationPermissionsLinkOpensTheSystemsSettingsOfTheApp() {
        val settings = ComponentName("com.android.settings", "AppNotificationSettings")
        shadowOf(UserStart.app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(UserStart.app.packageManager).addIntentFilterForActivity(settings,
            IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        UserStart.current("samplecookbook://notification_permissions")
        val started = shadowOf(UserStart.app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(UserStart.app.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    private fun assertRecipe(activity: android.app.Activity, title: String) {
        assertTrue("$activity", activity is RecipeActivity)
        idleUntil { UserStart.viewWithText(activity.window.decorView, title) != null }
        assertTrue(UserStart.views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == title })
    }
}
