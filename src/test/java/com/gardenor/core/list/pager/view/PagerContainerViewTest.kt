/*
 * Checks PagerContainerView with a ViewPager2 child. Once it has a view model it shows the first
 * names, moving near the end loads the next page, and a page that fails shows an error page after
 * the last name. NamesPagerView supplies the config and adapter, pagerOnScreen builds the
 * activity, view and pager, and idle alternates main-looper idling with short sleeps.
 */
package com.gardenor.core.list.pager.view

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListViewModel
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pager.PagerConfig

@RunWith(RobolectricTestRunner::class)
class PagerContainerViewTest {

    /** Pages of 10 names out of [total]; the pages from [failFrom] on fail to load. */
    class NamesViewModel(private val total: Int, private val failFrom: Int = Int.MAX_VALUE) : ListViewModel<String>() {
        override val canLoadMore = true
        override val pageSize = 10

        /**
         * Pages count from 1 and hold 10 names: with total 25, page 3 gives names 20 to 24. The
         * default failFrom means no page fails.
         */
        override suspend fun loadPage(refresh: Boolean, page: Int): List<String> =
            if (page >= failFrom) throw IOException("offline") else ((page - 1) * 10 until minOf(page * 10, total)).map { "name $it" }
    }

    class NamesPagerView(context: Context) : PagerContainerView<String, NamesViewModel>(context, null) {
        override fun createUiConfig() = object : PagerConfig<String, NamesViewModel>() {
            override val layoutId = 0
        }

        override fun createAdapter(uiConfig: PagerConfig<String, NamesViewModel>) = object : Adapter(uiConfig) {
            override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_1
            override fun buildItemState(viewModel: NamesViewModel, item: String): Any = item

            // As the home's pagers do: every page fills the pager.
            override fun createViewHolder(type: Int, parent: ViewGroup) = super.createViewHolder(type, parent).apply {
                itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    /** A names pager view on screen with its ViewPager2. */
    private fun pagerOnScreen(): Triple<ComponentActivity, NamesPagerView, ViewPager2> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = NamesPagerView(activity)
        activity.setContentView(view)
        // The pager itself fills the container, which gives its pages a size to match.
        val pager = ViewPager2(activity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        view.addView(pager)
        // The activity is returned for reading strings, the view for setting the view model and
        // the pager for moving between pages.
        return Triple(activity, view, pager)
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    @Test
    fun aPagerShowsTheFirstPageOnceItHasItsViewModelAndPagesOnAsTheUserSwipes() {
        val (_, view, pager) = pagerOnScreen()
        val viewModel = NamesViewModel(total = 25)

        view.viewModel = viewModel
        // Setting the view model starts loading; no init call is made here.
        idle()
        assertEquals(0, pager.currentItem)
        assertEquals("name 0", viewModel.pendingItems.first())
        val shown = viewModel.pendingItems.size
        // Fewer than all 25 names are loaded at first, so there is a next page to fetch.
        assertTrue(shown < 25)

        pager.setCurrentItem(shown - 2, false)
        idle()
        // Moving to two before the end loads one more page: if shown is 10, page 2 adds 10 to make
        // 20.
        assertEquals(shown + minOf(10, 25 - shown), viewModel.pendingItems.size)
        // Appending names leaves the pager on the page it was moved to.
        assertEquals(shown - 2, pager.currentItem)
    }

    @Test
    fun aNextPageThatFailsShowsTheErrorPageAfterTheLastName() {
        val (activity, view, pager) = pagerOnScreen()
        // failFrom 2 leaves only names 0 to 9 loadable.
        view.viewModel = NamesViewModel(total = 25, failFrom = 2)
        idle()

        // Position 8 is near the end of the ten names, which leads the view to request page 2;
        // that request fails.
        pager.setCurrentItem(8, false)
        idle()
        pager.setCurrentItem(10, false)
        idle()
        // ViewPager2's first child is the RecyclerView that holds its pages; position 10 is the
        // one after name 9.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(10)!!.itemView as TextView
        assertEquals(activity.getString(R.string.no_connection), page.text)
    }
}
