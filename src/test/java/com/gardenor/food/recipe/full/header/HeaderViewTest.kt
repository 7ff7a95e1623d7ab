package com.gardenor.food.recipe.full.header

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.list2.Container
import app.network.TestBackend
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.createIntent
import com.gardenor.food.recipe.full.RecipeActivity
import com.gardenor.food.recipe.full.RecipeFragment
import app.imagetype.ImageTypeDialogFragment
import com.gardenor.food.tagging.source.RecipeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeaderViewTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun anOpenedRecipesHeaderShowsItsMainPhotoThenItsOtherPhotos() {
        val intent = context.createIntent(ItemInfo.Single.Id<AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recipeContent)
        val end = System.currentTimeMillis() + 15_000
        var photos: List<String>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            val slides = (header(list)?.viewPager?.adapter as ListAdapter<*, *>?)?.currentList.orEmpty()
            photos = slides.mapNotNull { ((it as Container<*>).content as? HeaderItem.PhotoItem)?.photo?.url }
        } while (photos.size < 2 && System.currentTimeMillis() < end)

        // The recipe's cover, then the photos its members sent (the stand-in has one for recipe 101).
        assertEquals(listOf("http://images.invalid/recipes/101.jpg", "http://images.invalid/photos/401.jpg"), photos)
    }

    @Test
    fun theTakePhotoSlidesButtonOpensThePictureTypeDialog() {
        val intent = context.createIntent(ItemInfo.Single.Id<AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recipeContent)
        val end = System.currentTimeMillis() + 15_000
        var button: View? = null
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // The pager brought to its last slide, the take-photo one, once it is there.
            val pager = header(list)?.viewPager ?: continue
            pager.setCurrentItem((pager.adapter?.itemCount ?: 1) - 1, false)
            shadowOf(Looper.getMainLooper()).idle()
            button = pager.findViewById(R.id.take_photo)
        } while (button == null && System.currentTimeMillis() < end)

        button!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RecipeFragment>().single()
        fragment.childFragmentManager.fragments.filterIsInstance<ImageTypeDialogFragment>().single()
    }

    @Test
    fun theVideoSlidesContainerIsWhereTheActivityEmbedsThePlayer() {
        val intent = context.createIntent(ItemInfo.Single.Id<AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recipeContent)
        val end = System.currentTimeMillis() + 15_000
        var container: View? = null
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            container = header(list)?.findViewById(R.id.player_container)
        } while (container == null && System.currentTimeMillis() < end)

        // Recipe 101 has a video: its slide, the first, hands its container to the page.
        assertSame(container!!, activity.playerView)
    }

    private fun header(view: View): HeaderView? = when (view) {
        is HeaderView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { header(view.getChildAt(it)) }
        else -> null
    }
}
