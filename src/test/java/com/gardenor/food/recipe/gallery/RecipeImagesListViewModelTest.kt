/*
 * Checks RecipeImagesListViewModel's gallery order. The view model gets recipe 102's id and a
 * cover photo through SavedStateHandle. Its photo store reads from the backend API and from the
 * DAOs of an in-memory database. idle() drains the main looper until loadingFlow is false or 10
 * seconds pass. The test expects the cover first, then the members' photos, and an unchanged list
 * after a further page.
 */
package com.gardenor.food.recipe.gallery

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.network.RecipeDataStore
import app.network.TestBackend
import com.gardenor.food.ads.AdManagerBannerLoader
import com.gardenor.food.ads.testAdManager
import com.gardenor.food.ads.testPremiumManager
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.Photo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import premium.PremiumAdHelper
import recipestore.RecipePhotosStoreFactory

@RunWith(RobolectricTestRunner::class)
class RecipeImagesListViewModelTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The in-memory database rule; the store gets its recipe and request DAOs.
     */
    @get:Rule val db = InMemoryDatabase()
    private val database = db.database

    /** Runs the main looper until the page being loaded has come in from the backend. */
    private fun idle(model: RecipeImagesListViewModel) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (model.loadingFlow.value && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theGalleryShowsTheCoverFirstThenTheMembersPhotosOnce() {
        // The cover is handed in rather than fetched, yet it must still come first.
        val cover = Photo(403, "http://images.invalid/photos/403.jpg")
        val model = RecipeImagesListViewModel(
            context,
            SavedStateHandle(mapOf("id" to 102L, "cover" to cover)),
            AdManagerBannerLoader(context),
            testAdManager(context),
            PremiumAdHelper(testPremiumManager(context)),
            RecipePhotosStoreFactory.create(
                backend.api(context, RecipeDataStore::class.java), database.recipeDao(), database.requestDao()
            ),
        ).apply { init() }
        // Waits for the first page, since init() only starts the load.
        idle(model)
        // 402 is recipe 102's one member photo in the server data, so it follows the cover 403.
        assertEquals(listOf(403L, 402L), model.dataFlow.value.map { (it as Photo).id })

        // The recipe's photos fit on one page: the next page adds none, and not the cover again.
        model.loadMore()
        // Any request for a further page must finish before the list is compared.
        idle(model)
        // The same two ids: no duplicate cover, and no repeat of 402.
        assertEquals(listOf(403L, 402L), model.dataFlow.value.map { (it as Photo).id })
    }
}
