package com.gardenor.food.recipe.related

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.network.TestBackend
import com.garritia.tdg.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.createIntent
import com.gardenor.food.recipe.full.RecipeActivity
import com.gardenor.food.tagging.source.RecipeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RelatedRecipesTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Tomato soup (101) is a starter; the backend's other starter is Avocado toast (107). */
    @Test
    fun anOpenedRecipeShowsItsRelatedRecipesAndATapOpensOne() {
        val intent = context.createIntent(ItemInfo.Single.Id<AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recipeContent)
        val end = System.currentTimeMillis() + 15_000
        var card: View? = null
        while (card == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // The related recipes come near the end of the page: the list is brought to their row.
            val adapter = list.adapter!!
            val row = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == R.id.recipe_related_recipes_view_type }
            if (row != null) list.scrollToPosition(row)
            shadowOf(Looper.getMainLooper()).idle()
            card = list.findViewById<RelatedRecipeListView>(R.id.related_recipes_list)?.let { cardTitled(it, "Avocado toast") }
        }
        assertNotNull("no related recipe card", card)

        card!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RecipeActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val info = started.getParcelableExtra<ItemInfo.Single<AbstractRecipe>>("info")
        assertEquals(107L, info?.id)
        assertEquals(RecipeSource.RELATED_RECIPES, info?.source)
    }

    /** The card (a direct row of the related list) that shows [title]. */
    private fun cardTitled(view: RelatedRecipeListView, title: String): View? {
        val recycler = view.recyclerView ?: return null
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.firstOrNull { title in texts(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
