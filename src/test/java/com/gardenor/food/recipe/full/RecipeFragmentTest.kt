package com.gardenor.food.recipe.full

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.recipe2.RecipeAdapter
import com.garritia.tdg.R
import app.network.TestBackend
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity.Companion.createIntent
import com.gardenor.food.tagging.source.RecipeSource
import comment.report.ReportCommentDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecipeFragmentTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun anOpenedRecipeShowsItsRows() {
        val intent = context.createIntent(ItemInfo.Single.Id<com.gardenor.food.model.AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recipeContent)
        val step = "Chop the onion and garlic."
        val end = System.currentTimeMillis() + 15_000
        var shown: List<String>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            // The steps come below the fold: the list is brought to the first one once it is there.
            val adapter = list.adapter as RecipeAdapter
            val first = (0 until adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == R.id.recipe_step_view_type }
            if (first != null) list.scrollToPosition(first)
            shadowOf(Looper.getMainLooper()).idle()
            shown = texts(list)
        } while (step !in shown && System.currentTimeMillis() < end)

        assertTrue(shown.toString(), step in shown)
    }

    @Test
    fun aCommentsReportButtonOpensTheReportDialog() {
        val intent = context.createIntent(ItemInfo.Single.Id<com.gardenor.food.model.AbstractRecipe>(101, RecipeSource.TIMER, null))
        val activity = Robolectric.buildActivity(RecipeActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RecipeFragment>().single()

        fragment.viewModel.onReportComment(7)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ReportCommentDialogFragment>().single()
        assertEquals(7L, dialog.requireArguments().getLong("commentId"))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
