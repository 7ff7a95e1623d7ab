/*
 * Checks whether PlayerViewModel plays a video or closes the player screen. The view model reads
 * the item info, the content type and the navigation origin from its saved state, then picks the
 * store for that type out of ContentStores. A light recipe is replaced by the full one its store
 * fetches, and that one is played. A full recipe with no video makes the view model emit a hidden
 * event. In both tests the article store throws on any fetch, and so does the recipe store for ids
 * it does not know.
 */
package com.gardenor.food.player

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Video
import com.gardenor.food.model.VideoEntity
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.tagging.source.RecipeSource
import com.google.common.collect.ImmutableMap
import contentstores.ContentStores
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {

    @Test
    fun aLightVideoIsReplacedByTheFullContentFromItsKindsStoreAndPlayed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val clip = Video(70L, url = "https://videos.example/soup.mp4", title = "Soup")
        val full = Recipe(7L, "Soup", video = clip)
        // Only id 7 resolves to the full recipe; a fetch for any other id throws.
        val recipes = StoreBuilder.from(Fetcher.of { id: Long -> if (id == 7L) full else error("no recipe $id") }).build()
        val articles = StoreBuilder.from(Fetcher.of<Long, Recipe> { error("no article") }).build()
        val handle = SavedStateHandle(
            mapOf(
                "info" to ItemInfo.Single.Item<VideoEntity>(LightRecipe(7L, "Soup", video = clip), RecipeSource.VIDEOS),
                "type" to "recipe",
                "nav_origin" to "Videos",
            )
        )
        // The "type" entry of "recipe" is what makes the view model use the recipe store here
        // rather than the article one.
        val model = PlayerViewModel(context, ContentStores(ImmutableMap.of("article", articles, "recipe", recipes)), handle, testAdManager(context))

        // The light recipe the list handed on gives way to the full one from the recipe store, which is played.
        awaitUntil { model.video.value === full }
        assertSame(full, model.video.value)
        // The "Videos" origin string in the saved state ends up as navOrigin 1.
        assertEquals(1, model.navOrigin)
        // The wait is bounded: if it runs out, the result is null and the next assertion fails
        // instead of hanging the test.
        val played = runBlocking { withTimeoutOrNull(5_000) { model.playerStates.first() } }
        assertEquals("https://videos.example/soup.mp4", played?.video?.value)
    }

    @Test
    fun aFullRecipeWithoutVideoClosesThePlayerScreenThatComesAfter() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val full = Recipe(8L, "Bread")
        // A fetch from this store would throw, so the item that is already a full Recipe is
        // expected to be used as it is.
        val recipes = StoreBuilder.from(Fetcher.of<Long, Recipe> { error("no fetch for a full recipe") }).build()
        val articles = StoreBuilder.from(Fetcher.of<Long, Recipe> { error("no article") }).build()
        val handle = SavedStateHandle(
            mapOf(
                "info" to ItemInfo.Single.Item<VideoEntity>(full, RecipeSource.VIDEOS),
                "type" to "recipe",
                "nav_origin" to "Videos",
            )
        )
        val model = PlayerViewModel(context, ContentStores(ImmutableMap.of("article", articles, "recipe", recipes)), handle, testAdManager(context))

        // The screen collects the hidden events only once its view model is made.
        val hidden = runBlocking { withTimeoutOrNull(5_000) { model.hiddenEvents.first() } }
        // Unit means a hidden event arrived; null would mean the five-second wait ran out.
        assertEquals(Unit, hidden)
    }
}
