/*
 * Checks how VideoInfo builds a recipe video's preroll ad URL and its media item. The first test
 * builds a recipe by hand and reads the preroll URL's query: the ad unit, a description URL equal
 * to the video file, and custom parameters that need a second Uri.decode. The media item must then
 * carry the same file, the recipe's title and the same preroll URL. The second test fetches a
 * recipe from the test backend and checks how its ad targeting values were parsed. It also checks
 * that those values lead the custom parameters, ahead of the position values.
 */
package com.gardenor.food.model

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.network.RecipeDataStore
import app.network.TestBackend
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.ads.testAdManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoInfoTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val adManager = testAdManager(context)

    @get:Rule val backend = TestBackend()

    @Test
    fun aRecipeVideoPlaysItsFileAfterThePreRollOfItsPlace() {
        val video = Video(7, url = "https://videos.invalid/7.mp4")
        val recipe = LightRecipe(104, "Lemonade", video = video)

        // create returns a nullable result, and !! turns a null into a test failure at this point
        // instead of at a later assertion.
        val info = VideoInfo.create(context, recipe, 3, adManager)!!

        val preroll = Uri.parse(info.prerollUrl)
        assertEquals("/0/samplecookbook/recipe_preroll", preroll.getQueryParameter("iu"))
        assertEquals("https://videos.invalid/7.mp4", preroll.getQueryParameter("description_url"))
        // The custom parameters are encoded twice: decoding the query once leaves them encoded once.
        val custParams = Uri.decode(preroll.getQueryParameter("cust_params"))
        // startsWith rather than equality leaves any parameters after these unchecked; the whole
        // decoded string is the failure message.
        assertTrue(custParams, custParams.startsWith(
            "instream_position=preroll&position=preroll_playertop&player_position=playertop&app_version=Android_5.1.3"))
        val item = info.toMediaItem()
        assertEquals("https://videos.invalid/7.mp4", item.sources!!.single().url)
        assertEquals("Lemonade", item.title)
        assertEquals(info.prerollUrl, item.prerollUrl)
    }

    @Test
    fun aRecipeFromTheApiTargetsItsPreRollWithItsAdValues() = runBlocking {
        val api = backend.api(context, RecipeDataStore::class.java)
        val recipe = api.fetchRecipe(102)
        // The API sends one value, a comma list in a string, an array, and the brand of a sponsored recipe.
        assertEquals(
            mapOf(
                "recipe_id" to AdsTargetingValue.Value("102"),
                "keywords" to AdsTargetingValue.List(listOf("cake", "chocolate")),
                "category" to AdsTargetingValue.List(listOf("12")),
                "brand" to AdsTargetingValue.Value("Cocoa House"),
            ),
            recipe.adsTargetingValues,
        )
        // When targeting values are present, they come first in cust_params in the map's order,
        // list values joined by commas, before the position parameters.
        val preroll = Uri.parse(VideoInfo.create(context, recipe, 3, adManager)!!.prerollUrl)
        val custParams = Uri.decode(preroll.getQueryParameter("cust_params"))
        assertTrue(custParams, custParams.startsWith(
            "recipe_id=102&keywords=cake,chocolate&category=12&brand=Cocoa House&instream_position=preroll"))
        // A list's recipe carries them too; an unsponsored one has a null brand.
        val related = api.fetchRelatedRecipes(101, 1, 10).items.first()
        // An unsponsored recipe's brand is the explicit Null value, not a missing key, and
        // recipe_id holds the recipe's own id as text.
        assertEquals(AdsTargetingValue.Null, related.adsTargetingValues["brand"])
        assertEquals(AdsTargetingValue.Value(related.id.toString()), related.adsTargetingValues["recipe_id"])
    }
}
