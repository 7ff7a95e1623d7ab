package com.gardenor.food.recipe.full

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import app.player.PlayerFragment
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.createIntent
import com.gardenor.food.tagging.source.RecipeSource
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeVideoTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aRecipesVideoGetsThePagesPlayer() {
        val intent = context.createIntent(ItemInfo.Single.Id<AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        // Recipe 101's video is a plain url (the stand-in's): the native player.
        awaitUntil { activity.playerFragment is PlayerFragment }
    }
}
