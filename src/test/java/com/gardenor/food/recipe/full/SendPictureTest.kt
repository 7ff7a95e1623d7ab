package com.gardenor.food.recipe.full

import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.AppComponent
import app.network.TestBackend
import com.gardenor.food.Application
import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.createIntent
import com.gardenor.food.recipe.installWorkManager
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.tagging.source.RecipeSource
import imageresource.ImageWorkState
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A picture taken on recipe 101's page, as the capture's processing hands it on (sendPictureEvents). */
@RunWith(RobolectricTestRunner::class)
class SendPictureTest {

    @get:Rule val backend = TestBackend()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun sendPicture(): RecipeActivity {
        val intent = app.createIntent(ItemInfo.Single.Id<AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RecipeFragment>().single()
        val file = File(app.cacheDir, "dish.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 1, 2, 3)) }
        val picture = AuthentifiedAction.SendPicture(ImageWorkState.Result(listOf(file)), 101, "Tomato soup", LoginSource.PICTURE)
        fragment.viewModel.run { viewModelScope.launch { sendPictureEvents.emit(picture) } }
        return activity
    }

    @Test
    fun aVisitorIsAskedToLogInFirst() {
        val activity = sendPicture()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aMembersPictureReachesTheRecipesPhotos() {
        val factory = app.workManagerConfiguration.workerFactory
        installWorkManager(app) { name, context, params -> factory.createWorker(context, name, params) }
        runBlocking { (app.generatedComponent() as AppComponent).getAuthManager().login("bob@example.org", "bob-pass") }
        sendPicture()
        awaitUntil { backend.server.data.photos.any { it.recipeId == 101L && it.userId == 2L } }
    }
}
