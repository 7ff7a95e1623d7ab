/*
 * Exercises the paged list view model with NamesViewModel, a source of numbered names served 20 to
 * a page. One test binds it to a RecyclerView through ListConfigurator and BaseListAdapter and
 * scrolls to load more. The others read straight from the view model: itemsFlow holds the rows,
 * including progress, padding and error rows, and pendingItems holds the names loaded.
 */
package com.gardenor.core.list.common

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.list2.BaseListAdapter
import app.list2.Container
import app.list2.ListConfigurator
import com.garritia.tdg.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ListViewModelTest {

    /** Pages of 20 names from a source of [total]; the pages listed in [failing] fail once. */
    private class NamesViewModel(private val total: Int, private val failing: MutableSet<Int> = mutableSetOf()) :
        ListViewModel<String>() {
        override val canLoadMore = true
        override val pageSize = 20

        /**
         * Pages count from 1: with total 50, page 3 gives names 40 to 49, and page 4 gives an
         * empty list.
         */
        override suspend fun loadPage(refresh: Boolean, page: Int): List<String> {
            // remove is true only while the page is still in the set, so each listed page fails on
            // its first request and loads on later ones.
            if (failing.remove(page)) throw IOException("offline")
            return ((page - 1) * 20 until minOf(page * 20, total)).map { "name $it" }
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The adapter works out list changes on a background thread and hands them to the main one. */
    private fun idleUntil(condition: () -> Boolean) {
        // Runs up to 100 rounds of about 20 ms each; if the condition never holds it returns
        // quietly, and the next assertion fails instead.
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    private fun rowTypes(viewModel: ListViewModel<*>) = viewModel.itemsFlow.value.map { it.type }

    @Test
    fun aListLoadsItsFirstPageThenPagesOnAsItScrolls() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val recyclerView = RecyclerView(activity)
        activity.setContentView(recyclerView)
        val viewModel = NamesViewModel(total = 50)
        val adapter = object : BaseListAdapter<String, NamesViewModel>(activity, activity, viewModel) {
            override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_1
        }
        val config = object : ListConfigurator<String, NamesViewModel>(activity) {
            override val layoutId = 0
        }
        config.applyTo(activity, recyclerView, viewModel, adapter)
        // The adapter gets each new list of rows as the view model emits it, for as long as the
        // activity lives.
        activity.lifecycleScope.launch { viewModel.itemsFlow.collect { adapter.submitList(it) } }

        viewModel.init()
        idle()
        assertEquals(20, viewModel.pendingItems.size)
        // Index 20 is the row after the twenty names: the progress row.
        assertEquals(R.id.el_progress_view_type, rowTypes(viewModel)[20])

        // Waits for twenty names and two more rows, the progress row among them, once the
        // adapter's diff has landed.
        idleUntil { adapter.itemCount == 22 }
        recyclerView.scrollBy(0, 100000)
        // idleFor moves the looper clock on, so work posted with a delay after the scroll gets to
        // run.
        repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS) }
        idleUntil { viewModel.pendingItems.size == 40 }
        assertEquals(40, viewModel.pendingItems.size)
        // Page 2 appended names 20 to 39 after the first page.
        assertEquals("name 39", viewModel.pendingItems.last())
    }

    @Test
    fun aFailedFirstPageShowsTheErrorStateAndARetryLoadsIt() {
        val viewModel = NamesViewModel(total = 5, failing = mutableSetOf(1))
        viewModel.init()
        idle()
        assertTrue(viewModel.failed.value)
        // With no names loaded, the rows are only the padding row.
        assertEquals(listOf(R.id.el_padding_view_type), rowTypes(viewModel))

        viewModel.refresh()
        idle()
        assertFalse(viewModel.failed.value)
        assertEquals(5, viewModel.pendingItems.size)
        // The page held 5 names against a page size of 20, and hasMore is expected to be false.
        assertFalse(viewModel.hasMore.value)
        assertEquals(R.id.el_padding_view_type, rowTypes(viewModel).last())
        assertEquals(R.id.el_classic_view_type, rowTypes(viewModel)[4])
    }

    @Test
    fun aFailedNextPageShowsAnErrorRowAndKeepsTheItems() {
        val viewModel = NamesViewModel(total = 50, failing = mutableSetOf(2))
        viewModel.init()
        idle()
        // Reporting rows 0 to 19 leads the view model to request page 2, which fails on this first
        // try.
        viewModel.onItemsChanged(0, 19)
        idle()
        assertEquals(20, viewModel.pendingItems.size)
        val errorRow = viewModel.itemsFlow.value[20]
        assertEquals(R.id.el_error_view_type, errorRow.type)
        // The error row carries the exception itself as its content.
        assertTrue(errorRow.content is IOException)

        // After refresh, page 2 is no longer in the failing set, so the next request for it
        // succeeds and the list reaches 40 names.
        viewModel.refresh()
        idle()
        viewModel.onItemsChanged(0, 19)
        idle()
        assertEquals(40, viewModel.pendingItems.size)
    }

    @Test
    fun anEmptySourceShowsTheEmptyState() {
        val viewModel = NamesViewModel(total = 0)
        viewModel.init()
        idle()
        assertTrue(viewModel.emptyState.value)
        // An empty source counts as an empty state, not as a failure.
        assertFalse(viewModel.failed.value)
    }
}
