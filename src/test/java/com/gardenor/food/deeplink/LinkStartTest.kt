/*
 * Starts the app from a link string with UserStart.current and checks which activity it lands on
 * and what that activity shows. Titles such as "Beef stew" or "Summer drinks" are expected from
 * the TestBackend's data for the ids in the links. Screens fill in asynchronously, so assertShows
 * and assertRecipe poll with idleUntil before they assert. The notification-settings test instead
 * checks the intent the app tries to start.
 */
package com.gardenor.food.deeplink

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.widget.TextView
import app.network.TestBackend
import app.network.idleUntil
import app.player.PlayerFragment
import app.videos.composeTexts
import com.garritia.tdg.R
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.home.HomeActivity
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.recipe.full.RecipeActivity
import com.gardenor.food.recipe.full.comments.CommentsActivity
import com.gardenor.food.settings.SettingsActivity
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

    /**
     * A JUnit rule, so each test gets its own backend.
     */
    @get:Rule val backend = TestBackend()

    @Test
    fun aRecipePageOfTheSiteOpensThatRecipe() {
        val host = UserStart.app.getString(R.string.http_host)
        // The host comes from resources, so the link matches whichever host the app declares.
        assertRecipe(UserStart.current("https://$host/recipe/108-beef-stew.html"), "Beef stew")
    }

    @Test
    fun aRecipeSmartlinkOpensThatRecipe() {
        assertRecipe(UserStart.current("samplecookbook://recipe/104"), "Mint lemonade")
    }

    @Test
    fun aTabSmartlinkOpensHomeOnThatTab() {
        // Pairs each link with the bottom-navigation item it should select; the ids do not follow
        // the link names, e.g. "favorites" selects R.id.favorite and "profile" selects
        // R.id.account.
        for ((link, tab) in listOf("home" to R.id.home, "search" to R.id.search, "favorites" to R.id.favorite, "profile" to R.id.account)) {
            val home = UserStart.current("samplecookbook-pub://$link")
            // The link is the assertion message, so a failure names the tab that went wrong.
            assertTrue(link, home is HomeActivity)
            assertEquals(link, tab, home.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId)
        }
    }

    @Test
    fun theNotificationPermissionsLinkOpensTheSystemsSettingsOfTheApp() {
        val settings = ComponentName("com.android.settings", "AppNotificationSettings")
        // Robolectric's package manager knows no settings activity, so one is registered with a
        // filter for ACTION_APP_NOTIFICATION_SETTINGS plus CATEGORY_DEFAULT, which lets the app's
        // implicit intent resolve.
        shadowOf(UserStart.app.packageManager).addActivityIfNotPresent(settings)
        shadowOf(UserStart.app.packageManager).addIntentFilterForActivity(settings,
            IntentFilter(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        UserStart.current("samplecookbook://notification_permissions")
        // nextStartedActivity returns the intent the app asked to start; the settings screen
        // itself never runs.
        val started = shadowOf(UserStart.app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.action)
        assertEquals(UserStart.app.packageName, started.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun anArticleSmartlinkOpensThatArticle() {
        val article = UserStart.current("samplecookbook://article/203")
        assertTrue("$article", article is ArticleActivity)
        assertShows(article, "Summer drinks")
    }

    @Test
    fun aVideoSmartlinkPlaysThatVideo() {
        val player = UserStart.current("samplecookbook://video/202") as PlayerActivity
        // The PlayerFragment is added after the activity starts, so the test waits for it first.
        idleUntil { player.supportFragmentManager.fragments.any { it is PlayerFragment } }
        // A finishing activity fails the test even when the fragment is present.
        assertTrue(player.supportFragmentManager.fragments.any { it is PlayerFragment } && !player.isFinishing)
    }

    @Test
    fun aRecipeVideoSmartlinkOpensThatRecipeWithItsVideo() {
        val recipe = UserStart.current("samplecookbook://recipe_video/101")
        assertRecipe(recipe, "Tomato soup")
        // The recipe's title can show before its player fragment is attached, so this waits
        // separately.
        idleUntil { (recipe as RecipeActivity).playerFragment is PlayerFragment }
        assertTrue((recipe as RecipeActivity).playerFragment is PlayerFragment)
    }

    @Test
    fun aRecipeReviewsSmartlinkOpensThatRecipesComments() {
        val comments = UserStart.current("samplecookbook://recipe_reviews/101")
        assertTrue("$comments", comments is CommentsActivity)
        assertShows(comments, "Lovely and simple.")
    }

    @Test
    fun theSettingsSmartlinkOpensTheSettings() {
        val settings = UserStart.current("samplecookbook://settings")
        assertTrue("$settings", settings is SettingsActivity)
        // The expected text is read from resources, so it follows the test locale.
        assertShows(settings, settings.getString(R.string.settings_account))
    }

    /** Waits until [activity] shows [text], in a view or in its Compose content. */
    private fun assertShows(activity: Activity, text: String) {
        // Text may be drawn by a classic view or by Compose content, so both are searched.
        val shown = { UserStart.viewWithText(activity.window.decorView, text) != null || text in composeTexts(activity.window.decorView) }
        // settle runs on every poll, so the activity's pending work gets processed between checks.
        idleUntil { UserStart.settle(activity); shown() }
        // If the wait ends without the text, this fails with the text as its message.
        assertTrue(text, shown())
    }

    private fun assertRecipe(activity: Activity, title: String) {
        assertTrue("$activity", activity is RecipeActivity)
        idleUntil { UserStart.viewWithText(activity.window.decorView, title) != null }
        // Requires a TextView that is shown, so a hidden view holding the title does not count.
        assertTrue(UserStart.views(activity.window.decorView).any { it is TextView && it.isShown && it.text.toString() == title })
    }
}
