package com.gardenor.food.model

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.gardenor.food.ads.testAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoInfoTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val adManager = testAdManager(context)

    @Test
    fun aRecipeVideoPlaysItsFileAfterThePreRollOfItsPlace() {
        val video = Video(7, url = "https://videos.invalid/7.mp4")
        val recipe = LightRecipe(104, "Lemonade", video = video)

        val info = VideoInfo.create(context, recipe, 3, adManager)!!

        val preroll = Uri.parse(info.prerollUrl)
        assertEquals("/0/samplecookbook/recipe_preroll", preroll.getQueryParameter("iu"))
        assertEquals("https://videos.invalid/7.mp4", preroll.getQueryParameter("description_url"))
        // The custom parameters are encoded twice: decoding the query once leaves them encoded once.
        val custParams = Uri.decode(preroll.getQueryParameter("cust_params"))
        assertTrue(custParams, custParams.startsWith(
            "instream_position=preroll&position=preroll_playertop&player_position=playertop&app_version=Android_5.1.3"))
        val item = info.toMediaItem()
        assertEquals("https://videos.invalid/7.mp4", item.sources!!.single().url)
        assertEquals("Lemonade", item.title)
        assertEquals(info.prerollUrl, item.prerollUrl)
    }
}
