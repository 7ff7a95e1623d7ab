package ads.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.list.BaseAdListViewModel
import app.list2.Container
import com.garritia.tdg.R
import com.gardenor.core.list.ads.AdListViewModel
import com.gardenor.food.ads.BannerState

/**
 * What a Compose grid screen shows of its list view model [source]: the columns for the window it
 * is in. The window size goes on to the view model, whose split layouts depend on it.
 */
class ListModel<T, S : AdListViewModel<T>>(val source: S) {

    var windowSizeClass by mutableStateOf<WindowSizeClass?>(null)
        private set

    /** One column on a phone, two on a medium window, three on an expanded one. */
    val columnCount: Int
        get() = columnCount(windowSizeClass?.widthSizeClass)

    /** The list's rows, as the screen shows them. */
    @Composable
    fun items(): List<Container<*>> = source.visibleData.collectAsState(emptyList()).value

    fun updateWindowSizeClass(windowSizeClass: WindowSizeClass) {
        this.windowSizeClass = windowSizeClass
        (source as? BaseAdListViewModel<*>)?.setWindowSizeClass(windowSizeClass)
    }
}

/** The columns of a list for a window: one on a phone, two on a medium window, three on an expanded one. */
fun columnCount(widthSizeClass: WindowWidthSizeClass?): Int = when (widthSizeClass) {
    WindowWidthSizeClass.Expanded -> 3
    WindowWidthSizeClass.Medium -> 2
    else -> 1
}

fun columnCount(windowSizeClass: WindowSizeClass): Int = columnCount(windowSizeClass.widthSizeClass)

/** A row of the grid as its cell content gets it. */
sealed interface ListItem<out T> {
    /** A row of the list's data, of its view [type] (a big article ...). */
    data class Data<T>(val value: T, val type: Int = R.id.el_classic_view_type) : ListItem<T>

    /** Any other row (an error, a header): its container. */
    data class Other(val container: Container<*>) : ListItem<Nothing>
}

/** The view types whose rows take a whole line: ads, the banner header, progress and error rows. */
private val fullLineTypes = intArrayOf(
    R.id.dfp_banner_view_type,
    R.id.dfp_native_view_type,
    R.id.el_banner_header_view_type,
    R.id.el_progress_view_type,
    R.id.el_error_view_type,
)

/** A data row takes one cell, any other row the whole line. */
fun LazyGridItemSpanScope.cellSpan(container: Container<*>): GridItemSpan =
    if (container.type in fullLineTypes) GridItemSpan(maxLineSpan) else GridItemSpan(1)

/** The pull-to-refresh indicator on top of a grid, below the screen's bars ([padding]). */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BoxScope.RefreshIndicator(refreshing: Boolean, state: PullRefreshState, padding: PaddingValues) {
    PullRefreshIndicator(refreshing, state, Modifier.align(Alignment.TopCenter).padding(padding))
}

/**
 * The grid of a list view model's rows with its ads: data rows through [itemContent], ad rows
 * through [adContent] with the screen's banner, a loading row while a page loads, the next page
 * asked for as the end comes into view, pull to refresh when [refreshEnabled]; [emptyContent] gets
 * the grid to place it (empty and error states).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T> EasyAdVerticalGrid(
    listModel: ListModel<T, out AdListViewModel<T>>,
    adManager: BannerState,
    modifier: Modifier = Modifier,
    columns: GridCells,
    state: LazyGridState = rememberLazyGridState(),
    refreshEnabled: Boolean = false,
    refreshIndicator: @Composable BoxScope.(refreshing: Boolean, state: PullRefreshState) -> Unit = { refreshing, pullState ->
        PullRefreshIndicator(refreshing, pullState, Modifier.align(Alignment.TopCenter))
    },
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    span: LazyGridItemSpanScope.(index: Int, container: Container<*>) -> GridItemSpan = { _, container -> cellSpan(container) },
    emptyContent: @Composable (grid: @Composable () -> Unit) -> Unit = { it() },
    loadingContent: @Composable LazyGridItemScope.() -> Unit = {},
    adContent: @Composable LazyGridItemScope.(state: BannerState, cellModifier: Modifier) -> Unit,
    itemContent: @Composable LazyGridItemScope.(index: Int, item: ListItem<T>, cellModifier: Modifier) -> Unit,
) {
    val source = listModel.source
    val rows by source.visibleData.collectAsState(emptyList())
    val loading by source.loadingFlow.collectAsState()
    val adTypes = source.viewTypes()
    val pullState = rememberPullRefreshState(refreshing = loading && refreshEnabled, onRefresh = { source.reloadItems() })
    // Asks for the next page once the last row comes into view.
    val rowCount by rememberUpdatedState(rows.size)
    LaunchedEffect(state, source) {
        source.start()
        snapshotFlow { state.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
            .collect { last -> if (rowCount > 0 && last >= rowCount - 1) source.loadMore() }
    }
    emptyContent {
        Box(if (refreshEnabled) modifier.pullRefresh(pullState) else modifier) {
            LazyVerticalGrid(
                columns = columns,
                state = state,
                contentPadding = contentPadding,
                verticalArrangement = verticalArrangement,
                horizontalArrangement = horizontalArrangement,
            ) {
                itemsIndexed(rows, span = { index, container -> span(index, container) }) { index, container ->
                    @Suppress("UNCHECKED_CAST")
                    when {
                        container.type in adTypes -> adContent(adManager, Modifier)
                        container.type in fullLineTypes -> itemContent(index, ListItem.Other(container), Modifier)
                        else -> itemContent(index, ListItem.Data(container.content as T, container.type), Modifier)
                    }
                }
                if (loading && rows.isNotEmpty()) {
                    item(span = { GridItemSpan(maxLineSpan) }) { loadingContent() }
                }
            }
            if (refreshEnabled) refreshIndicator(loading, pullState)
        }
    }
}
