/*
 * Checks that ListContainerView, once given a view model, drives the RecyclerView added to it and
 * ends its rows with an error row when a next page fails. NamesListView supplies the config and an
 * adapter that shows each row in a single-text platform layout. NamesViewModel serves two names
 * and then fails.
 */
package com.gardenor.core.list.common.view

import android.content.Context
import android.os.Looper
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.list2.ListConfigurator
import com.garritia.tdg.R
import com.gardenor.core.list.common.ListViewModel
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ListContainerViewTest {

    /** Two names, then a page that fails to load. */
    class NamesViewModel : ListViewModel<String>() {
        override val canLoadMore = true
        /**
         * Page 1 holds exactly pageSize names; the error row at position 2 shows that a second
         * page was requested.
         */
        override val pageSize = 2

        override suspend fun loadPage(refresh: Boolean, page: Int): List<String> =
            if (page == 1) listOf("name 0", "name 1") else throw IOException("offline")
    }

    class NamesListView(context: Context) : ListContainerView<String, NamesViewModel>(context, null) {
        override fun createUiConfig() = object : ListConfigurator<String, NamesViewModel>(context) {
            override val layoutId = 0
        }

        override fun createAdapter(uiConfig: ListConfigurator<String, NamesViewModel>) = object : Adapter(uiConfig) {
            override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_1
            // Returns the row's content as its state; the !! throws on a row whose content is
            // null.
            override fun buildItemState(viewModel: NamesViewModel, content: Any?): Any = content!!
        }
    }

    @Test
    fun aNextPageThatFailsShowsTheErrorRowAfterTheItems() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = NamesListView(activity)
        activity.setContentView(view)
        val list = RecyclerView(activity)
        // The container is given its RecyclerView as a child; the rows checked below are read from
        // this one.
        view.addView(list)

        view.viewModel = NamesViewModel()
        // The sleeps let work on other threads post back before the next idle of the main looper.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Positions 0 and 1 hold the names, so position 2 is the row after them.
        val errorRow = list.findViewHolderForAdapterPosition(2)!!.itemView as TextView
        assertEquals(activity.getString(R.string.no_connection), errorRow.text)
    }
}
