/*
 * Checks how DeeplinkResolver turns a Uri into a result holding a destination, a target and a
 * public flag, or into null. The resolver is built on the Robolectric application context with an
 * auth manager from testAuthManager. Each test parses a link, calls resolve with an optional
 * DeeplinkTarget2 and inspects the result.
 */
package com.gardenor.food.deeplink

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.deeplink.DeeplinkTarget2
import com.gardenor.food.ads.testAuthManager
import com.garritia.tdg.R
import com.gardenor.food.tagging.source.RecipeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkResolverTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val authManager = testAuthManager(context)
    /**
     * The auth manager is handed over through a lambda that returns the same instance on every
     * call.
     */
    private val resolver = DeeplinkResolver(context) { authManager }

    @Test
    fun aRecipePageOfTheSiteOpensThatRecipe() {
        val host = context.getString(R.string.http_host)
        // The test expects the id 102 from the number at the head of the page name, and the NOTIF
        // target to become the recipe's NOTIFICATION source; the `!!` fails the test if nothing
        // resolves.
        val result = resolver.resolve(Uri.parse("https://$host/recipe/102-chocolate-cake.html"), DeeplinkTarget2.NOTIF)!!
        assertEquals(DeeplinkDestination.Recipe, result.destination)
        val target = result.deeplink.target as DeeplinkTarget.Recipe
        assertEquals(102L, target.info.id)
        assertEquals(RecipeSource.NOTIFICATION, target.info.source)
        assertFalse(result.deeplink.isPublic)
    }

    @Test
    fun appLinksOpenTheirDestinationAndOnlyThePublicSchemeIsPublic() {
        val favorites = resolver.resolve(Uri.parse("samplecookbook://favorites"), null)!!
        assertEquals(DeeplinkTarget.HomeTab(R.id.favorite), favorites.deeplink.target)
        assertFalse(favorites.deeplink.isPublic)
        // Only the scheme differs from the link above, so the scheme alone is what the test
        // expects to set isPublic.
        assertTrue(resolver.resolve(Uri.parse("samplecookbook-pub://favorites"), null)!!.deeplink.isPublic)
        // A link's query is its tab's arguments.
        val search = resolver.resolve(Uri.parse("samplecookbook://search?query=cake"), null)!!.deeplink.target as DeeplinkTarget.HomeTab
        assertEquals("cake", search.arguments?.getString("query"))
    }

    @Test
    fun linksThatNameNothingInTheAppResolveToNothing() {
        val host = context.getString(R.string.http_host)
        // Each null case has a different cause: a foreign host, the site's bare root, a page name
        // with no leading number and an unknown app-link host.
        assertNull(resolver.resolve(Uri.parse("https://other.invalid/recipe/102-cake.html"), null))
        assertNull(resolver.resolve(Uri.parse("https://$host/"), null))
        assertNull(resolver.resolve(Uri.parse("https://$host/recipe/cake.html"), null))
        assertNull(resolver.resolve(Uri.parse("samplecookbook://nowhere"), null))
    }
}
