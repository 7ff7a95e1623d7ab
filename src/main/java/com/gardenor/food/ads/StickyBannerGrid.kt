/*
 * Works out where a grid's sticky header banner stands while the grid scrolls, and writes it into
 * the StickyItemsTracker that the grid content reads. The composable finds the header row and the
 * inline banner row among the model's items. It reads the scroll position and the visible items
 * from the LazyGridState through derivedStateOf. A LaunchedEffect reruns whenever any of these
 * changes, or the banner's load state, its size or the tracker's totalItemsSize() changes. It sets
 * stickyState to Unspecified, Sticky(offset) or NoSticky, and the grid lambda renders with that
 * tracker.
 */
package com.gardenor.food.ads

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import com.garritia.tdg.R
import ads.compose.ListModel
import com.gardenor.core.list.ads.AdListViewModel
import com.gardenor.food.ads.StickyItemsTracker.StickyState

@Composable
fun <T, LVM : AdListViewModel<T>, M : ListModel<T, LVM>> StickyBannerGrid(
    model: M,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    container: BannerState = rememberAdsBanner(AdManager.AdPlacementKind.ARTICLE_LIST_TOP),
    stickyBannerState: StickyItemsTracker = rememberStickyBannerState(),
    type: Int = R.id.el_banner_header_view_type,
    bannerType: Int = R.id.dfp_banner_view_type,
    grid: @Composable (M, LazyGridState, BannerState, StickyItemsTracker, Modifier) -> Unit,
) {

    val adsBannerState = container
    val viewType = type
    val containers = model.items()
    
    // Index du header et de la bannière dans la liste
    val headerIndex by remember(containers) {
        // indexOfFirst gives -1 when no item has the header type, and the effect then writes
        // nothing. The value is keyed on the items list, so it is found again only when that list
        // changes.
        derivedStateOf { containers.indexOfFirst { it.type == viewType } }
    }
    val bannerIndex by remember(containers) {
        derivedStateOf { containers.indexOfFirst { it.type == bannerType } }
    }
    
    val firstVisibleItemIndex by remember(gridState) {
        derivedStateOf { gridState.firstVisibleItemIndex }
    }
    val firstVisibleItemScrollOffset by remember(gridState) {
        derivedStateOf { gridState.firstVisibleItemScrollOffset }
    }
    val visibleItemsInfo by remember(gridState) {
        derivedStateOf {
            gridState.layoutInfo.visibleItemsInfo
                .map { lazyGridItemInfo -> StickyItemsTracker.ItemInfo(lazyGridItemInfo) }
        }
    }

    // Effet pour gérer le sticky du header
    LaunchedEffect(adsBannerState.isLoaded(), headerIndex, adsBannerState.adSize(), bannerIndex, firstVisibleItemIndex, firstVisibleItemScrollOffset, visibleItemsInfo, stickyBannerState.totalItemsSize()) {
        // Until an ad has loaded and has a size, nothing is written and the tracker keeps its
        // previous state.
        val show = adsBannerState.isLoaded()
        val size = adsBannerState.adSize()
        
        // Locking on the tracker keeps this read and rewrite of stickyState from interleaving with
        // other code that locks the same tracker.
        synchronized(stickyBannerState) {
            if (!show || headerIndex < 0 || size == null) {
                return@synchronized
            }
            val row = stickyBannerState.isVertical
            // isVertical picks the scrolling axis: the banner's height on a vertical grid, its
            // width otherwise.
            val totalSize = if (row) {
                size.height
            } else {
                size.width
            }
            if (totalSize <= 0) return@synchronized
            
            val lowestSlotIndex = visibleItemsInfo.firstOrNull()?.index ?: -1
            if (lowestSlotIndex < 0) {
                return@synchronized
            }
            
            // While the first visible item lies above the header, the banner stays in its own
            // place (Unspecified).
            if (lowestSlotIndex < headerIndex) {
                stickyBannerState.stickyState = StickyState.Unspecified
            } else if (firstVisibleItemIndex <= headerIndex) {
                // The header is the first visible item and is partly scrolled off, so the banner
                // sticks at offset 0. With the header fully in view, the state is Unspecified.
                stickyBannerState.stickyState = if (firstVisibleItemIndex == headerIndex && firstVisibleItemScrollOffset > 0) {
                    // Once NoSticky is reached here it is kept rather than reset to
                    // Sticky(0). It only clears when the header scrolls fully back into view
                    // and the state becomes Unspecified.
                    if (stickyBannerState.stickyState is StickyState.NoSticky) {
                        stickyBannerState.stickyState
                    } else {
                        StickyState.Sticky(0)
                    }
                } else {
                    StickyState.Unspecified
                }
            } else if (stickyBannerState.stickyState !is StickyState.NoSticky) {
                // An inline banner counts only if it sits at or before the last visible item's
                // index. Otherwise nothing pushes the sticky banner, and it stays at offset 0.
                val lowestOffset = if (bannerIndex >= 0 && bannerIndex <= (visibleItemsInfo.lastOrNull()?.index ?: -1)) {
                    // The inline banner has already scrolled past the top, so the sticky banner
                    // gives way.
                    if (bannerIndex < firstVisibleItemIndex) {
                        StickyState.NoSticky
                    } else {
                        val scrollOffset: IntOffset? = visibleItemsInfo.find { it.index == bannerIndex }?.offset
                        if (scrollOffset == null) {
                            StickyState.NoSticky
                        } else {
                            val currentItemScrollOffset = if (row) {
                                scrollOffset.y
                            } else {
                                scrollOffset.x
                            }
                            val currentItemTopTotalOffset = currentItemScrollOffset
                            val headerBottomTotalOffset = stickyBannerState.totalItemsSize()
                            // With totalItemsSize() = 100 and an ad 50 high: a banner top at 200
                            // gives Sticky(0); at 120 it gives Sticky(100 + 50 - 120) =
                            // Sticky(30), pushed by 30; at 90 it gives NoSticky.
                            if (currentItemTopTotalOffset > headerBottomTotalOffset + totalSize) {
                                StickyState.Sticky(0)
                            } else if (currentItemTopTotalOffset > headerBottomTotalOffset) {
                                StickyState.Sticky(headerBottomTotalOffset + totalSize - currentItemTopTotalOffset)
                            } else {
                                StickyState.NoSticky
                            }
                        }
                    }
                } else {
                    // No inline banner is in view, or there is none in the list, so nothing pushes
                    // the sticky banner.
                    StickyState.Sticky(0)
                }
                // This branch is skipped once NoSticky is set, so NoSticky holds until the header
                // comes back into view.
                stickyBannerState.stickyState = lowestOffset
            }
        }
    }

    // The grid is composed on every pass, apart from the effect, and it reads the tracker to place
    // the banner.
    grid(model, gridState, adsBannerState, stickyBannerState, modifier)
}
