package ads.compose

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.easylist.EasyListGrid
import app.easylist.EasyListItem
import app.easylist.classicItemInfo
import app.easylist.easyListItemSpan
import app.easylist.rememberModelRefreshState
import app.list2.Container
import app.recipe.items.ItemModel
import com.garritia.tdg.R
import com.gardenor.core.list.ads.compose.AdsModel
import com.gardenor.core.list.ads.compose.NativeInfo
import nativeads.rememberNativeAdsState
import slots.NativeAdSlot
import viewmodel.AdsListViewModel

/**
 * Renders the items of [model] and places the ads among them.
 * Containers whose type is one of the native types of the adapter are rendered as ads.
 *
 * @param model Provides the native types and observes the ads
 * @param adapterUpdateKey Rendered by [headerContent] for the banner header container
 * @param adsState Holds the loaded native ads
 * @param showAds Passed to the model when observing ads
 * @param showNative Passed to the model when observing ads
 * @param headerContent Composable that'll display the banner header
 * @param otherAdContent Composable that'll display a native container whose content is not a [NativeAdSlot]
 * @param adContent Composable that'll display a loaded native ad
 * @param itemContent Composable that'll display an element of the list. See [EasyListItem]
 * @param gridCreator Composable to describe the layout, receives the native types and the content of a cell
 */
@Composable
fun <T, LVM : AdsListViewModel<T>> renderAdsList(
    model: AdsModel<T, LVM>,
    adapterUpdateKey: ItemModel<*>?,
    adsState: NativeAdsState = rememberNativeAdsState(),
    showAds: Boolean,
    showNative: Boolean,
    headerContent: (@Composable LazyGridItemScope.(header: ItemModel<*>, modifier: Modifier) -> Unit)?,
    otherAdContent: (@Composable LazyGridItemScope.(content: Any?, position: Int, type: Int, modifier: Modifier) -> Unit)?,
    adContent: (@Composable LazyGridItemScope.(ad: NativeAdData, position: Int, type: Int, modifier: Modifier) -> Unit)?,
    itemContent: @Composable LazyGridItemScope.(index: Int, item: EasyListItem<T>, modifier: Modifier) -> Unit,
    gridCreator: @Composable (nativeTypes: IntArray, itemContent: @Composable LazyGridItemScope.(index: Int, item: EasyListItem<T>, modifier: Modifier) -> Unit) -> Unit
) {
    val nativeTypes = model.adapter.nativeTypes
    // The same nativeTypes array drives the cell dispatch below and is handed to the grid, so the
    // info provider and the renderer agree on which containers are ads.
    gridCreator(nativeTypes) { index, item, cellModifier ->
        when (item) {
            is EasyListItem.Model<*> -> {
                // Models are always drawn by itemContent; only containers are dispatched by type.
                itemContent(index, item, cellModifier)
            }
            is EasyListItem.Container<*> -> {
                val container = item.container
                val type = container.type
                // Checked before the native types, so a banner header renders as a header even if
                // its type is also native. If headerContent or the key is null, it falls through
                // to the checks below.
                if (headerContent != null && adapterUpdateKey != null && type == R.id.el_banner_header_view_type) {
                    headerContent(adapterUpdateKey, cellModifier)
                } else if (nativeTypes.contains(type)) {
                    val content = container.content
                    // The container's initial position is passed, not the grid index, so it can
                    // differ from index once items are inserted before the ad.
                    val position = container.initialPosition
                    if (adContent != null && content is NativeAdSlot) {
                        // Nothing is emitted for the slot until its ad is loaded; the cell stays
                        // empty while this is null.
                        val ad = adsState.rememberAd(content.id)
                        if (ad != null) {
                            adContent(ad, position, type, cellModifier)
                        }
                    } else if (otherAdContent == null || content is NativeAdSlot) {
                        itemContent(index, item, cellModifier)
                    } else {
                        // Any non-slot content of a native container goes here, including null.
                        otherAdContent(content, position, container.type, cellModifier)
                    }
                } else {
                    // Containers that are neither the banner header nor native are drawn like
                    // ordinary items.
                    itemContent(index, item, cellModifier)
                }
            }
            else -> {}
        }
    }
    // Runs after the grid is described and on every recomposition, so the model gets the current
    // key, ad state and flags each time.
    model.observeAds(adapterUpdateKey, adsState, showAds, showNative)
}

/**
 * Display a grid of items with ads
 *
 * @param model Needed to display ads accordingly
 * @param adapterUpdateKey See [renderAdsList]
 * @param modifier Modifier of the grid
 * @param adsState See [renderAdsList]
 * @param columns Describes the columns of the grid
 * @param infoFactory Builds the info of a container, a [NativeInfo] for native types
 * @param refreshState Only created by default when [pullRefreshEnabled] is true
 * @param span Banner headers take the whole line by default, see [getItemSpan]
 * @param itemContent Composable that describes each item
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun <T, LVM : AdsListViewModel<T>> renderAdsGrid(
    model: AdsModel<T, LVM>,
    adapterUpdateKey: ItemModel<*>?,
    modifier: Modifier = Modifier,
    adsState: NativeAdsState = rememberNativeAdsState(),
    showAds: Boolean = true,
    columns: GridCells,
    state: LazyGridState = rememberLazyGridState(),
    infoFactory: ((position: Int, container: Container<*>, classicTypes: IntArray, nativeTypes: IntArray) -> Any)? = { position, container, classicTypes, nativeTypes ->
        val type = container.type
        if (nativeTypes.contains(type)) NativeInfo(container.initialPosition, type) else classicItemInfo(position, container, classicTypes)
    },
    pullRefreshEnabled: Boolean = false,
    pagingEnabled: Boolean = true,
    refreshState: PullRefreshState? = if (pullRefreshEnabled) rememberModelRefreshState(model) else null,
    refreshIndicator: @Composable BoxScope.(refreshing: Boolean, state: PullRefreshState) -> Unit = { refreshing, pullState ->
        PullRefreshIndicator(refreshing, pullState, Modifier.align(Alignment.TopCenter))
    },
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    placementSpec: FiniteAnimationSpec<IntOffset> = spring(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold),
    span: LazyGridItemSpanScope.(index: Int, container: Container<*>) -> GridItemSpan =
        remember<LazyGridItemSpanScope.(Int, Container<*>) -> GridItemSpan>(model) {
            { _, container -> getItemSpan(container, model.headerTypes, model.footerTypes) }
        },
    contentWrapper: @Composable (content: @Composable () -> Unit) -> Unit = { content -> content() },
    loadingContent: @Composable LazyGridItemScope.(modifier: Modifier) -> Unit = {},
    errorContent: (@Composable LazyGridItemScope.(error: Throwable, retry: () -> Unit, modifier: Modifier) -> Unit)? = null,
    headerContent: @Composable LazyGridItemScope.(header: ItemModel<*>, modifier: Modifier) -> Unit = { _, _ -> },
    adContent: @Composable LazyGridItemScope.(ad: NativeAdData, position: Int, type: Int, modifier: Modifier) -> Unit = { _, _, _, _ -> },
    otherAdContent: (@Composable LazyGridItemScope.(content: Any?, position: Int, type: Int, modifier: Modifier) -> Unit)? = null,
    itemContent: @Composable LazyGridItemScope.(index: Int, item: EasyListItem<T>, modifier: Modifier) -> Unit
) {
    // showNative is always true here. The trailing lambda is the gridCreator: it receives the
    // wrapping cell lambda built by renderAdsList, and that lambda, not the caller's itemContent,
    // goes to EasyListGrid.
    renderAdsList(
        model,
        adapterUpdateKey,
        adsState,
        showAds,
        true,
        headerContent,
        otherAdContent,
        adContent,
        itemContent
    ) { nativeTypes, realItemContent ->
        EasyListGrid(
            model,
            columns,
            modifier,
            state,
            infoFactory?.let { AdsInfoProvider(it, nativeTypes) },
            pullRefreshEnabled,
            pagingEnabled,
            refreshState,
            refreshIndicator,
            contentPadding,
            reverseLayout,
            verticalArrangement,
            horizontalArrangement,
            flingBehavior,
            userScrollEnabled,
            placementSpec,
            span,
            contentWrapper,
            loadingContent,
            errorContent,
            realItemContent
        )
    }
}

/**
 * The banner header takes the whole line, other containers use [easyListItemSpan].
 */
fun LazyGridItemSpanScope.getItemSpan(
    container: Container<*>,
    headerTypes: IntArray,
    footerTypes: IntArray
): GridItemSpan = if (container.type == R.id.el_banner_header_view_type) {
    // The banner header spans the full line whatever the column count, e.g. 3 with three columns.
    GridItemSpan(maxLineSpan)
} else {
    // Header and footer types are forwarded so other containers keep the default span rules.
    easyListItemSpan(container, headerTypes, footerTypes)
}
