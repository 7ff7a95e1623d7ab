package com.gardenor.food.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import banner.BannerAdHolder
import com.garritia.tdg.R
import com.gardenor.core.list.ads.compose.AdsListModel
import com.gardenor.food.ads.StickyItemsTracker.StickyState
import list.ListViewModel
import theme.foodColors
import kotlin.math.roundToInt

@Composable
fun StickyBanner(state: BannerAdHolder<*>, stickyBannerState: StickyItemsTracker, modifier: Modifier = Modifier, overrideTransform: Boolean = true) {
    // This returns before any remember call, so a holder that cannot show keeps no sticky-state
    // observer.
    if (!state.canShow()) return
    val isStickyOffset by remember(stickyBannerState) {
        derivedStateOf { stickyBannerState.getStickyState() is StickyState.StickyOffset }
    }
    if (isStickyOffset) {
        val colors = foodColors()
        AndroidView(
            factory = { context: Context -> FrameLayout(context).apply {
                // overrideTransform true gives full width and wrapped height; false gives the
                // transposed layout.
                layoutParams = ViewGroup.LayoutParams(
                    if (overrideTransform) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (overrideTransform) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                )
                // factory runs once per view instance, so the holder is attached once per created
                // FrameLayout.
                state.attach(this)
            }},
            modifier = modifier.offset { stickyBannerState.getStickyOffset() }.background(colors.background, RectangleShape),
        )
    }
}

@Composable
fun <T, LVM : ListViewModel<T>, M : AdsListModel<T, LVM>> StickyBannerGrid(
    model: M,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
    container: DfpBannerContainer = rememberAdsBanner(),
    stickyBannerState: StickyItemsTracker = rememberStickyBannerState(),
    type: Int = R.id.el_banner_header_view_type,
    bannerType: Int = R.id.dfp_banner_view_type,
    grid: @Composable (M, LazyGridState, DfpBannerContainer, StickyItemsTracker, Modifier) -> Unit,
) {

    val adsBannerState = container
    val viewType = type
    val containers = model.items()
    
    // Index du header et de la bannière dans la liste
    val headerIndex by remember(containers) {
        // -1 when no item matches; the effect below then does nothing.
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
    LaunchedEffect(adsBannerState.isLoaded(), headerIndex, adsBannerState.adSize(), bannerIndex, firstVisibleItemIndex, firstVisibleItemScrollOffset, visibleItemsInfo, stickyBannerState.getTotalOffset()) {
        val show = adsBannerState.isLoaded()
        val size = adsBannerState.adSize()
        
        // Both effects in this file lock the tracker, so a read-then-write of stickyState is never
        // split by the other effect.
        synchronized(stickyBannerState) {
            if (!show || headerIndex < 0 || size == null) {
                return@synchronized
            }
            val row = stickyBannerState.isVertical
            val totalSize = if (row) {
                size.height
            } else {
                size.width
            }
            if (totalSize <= 0) return@synchronized
            
            // -1 stands for "no visible items yet", so layouts that are not measured yet are
            // skipped.
            val lowestSlotIndex = visibleItemsInfo.firstOrNull()?.index ?: -1
            if (lowestSlotIndex < 0) {
                return@synchronized
            }
            
            if (lowestSlotIndex < headerIndex) {
                stickyBannerState.stickyState.value = StickyState.Unspecified
            } else if (firstVisibleItemIndex <= headerIndex) {
                stickyBannerState.stickyState.value = if (firstVisibleItemIndex == headerIndex && firstVisibleItemScrollOffset > 0) {
                    // Once NoSticky is reached here it is kept rather than reset to
                    // StickyOffset(0). It only clears when the header scrolls fully back into view
                    // and the state becomes Unspecified.
                    if (stickyBannerState.getStickyState() is StickyState.NoSticky) {
                        stickyBannerState.getStickyState()
                    } else {
                        StickyState.StickyOffset(0)
                    }
                } else {
                    StickyState.Unspecified
                }
            } else if (stickyBannerState.getStickyState() !is StickyState.NoSticky) {
                // lowestSlotIndex is the first visible item's index. An inline banner counts only
                // if it sits at or before that index. Otherwise nothing pushes the sticky banner,
                // and it stays at offset 0.
                val lowestOffset = if (bannerIndex >= 0 && bannerIndex <= lowestSlotIndex) {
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
                            val headerBottomTotalOffset = stickyBannerState.getTotalOffset()
                            // Worked example: totalOffset 100, totalSize 150. A banner item
                            // starting at 300 clears the sticky area (300 > 250), so the offset is
                            // 0. At 200 it overlaps, so the sticky banner is pushed by 100 + 150 -
                            // 200 = 50. At 100 or less it has taken over, so the state is
                            // NoSticky.
                            if (currentItemTopTotalOffset > headerBottomTotalOffset + totalSize) {
                                StickyState.StickyOffset(0)
                            } else if (currentItemTopTotalOffset > headerBottomTotalOffset) {
                                StickyState.StickyOffset(headerBottomTotalOffset + totalSize - currentItemTopTotalOffset)
                            } else {
                                StickyState.NoSticky
                            }
                        }
                    }
                } else {
                    StickyState.StickyOffset(0)
                }
                stickyBannerState.stickyState.value = lowestOffset
            }
        }
    }

    grid(model, gridState, adsBannerState, stickyBannerState, modifier)
}


@Composable
fun StickyBannerScrollContainer(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    container: DfpBannerContainer = rememberAdsBanner(),
    slotRegistry: BannerSlotRegistry = remember { BannerSlotRegistry() },
    stickyBannerState: StickyItemsTracker = rememberStickyBannerState(),
    scrollableContent: @Composable (DfpBannerContainer, StickyItemsTracker, BannerSlotRegistry, Modifier) -> Unit
) {
    // Observer l'état du scroll
    val scrollValue by remember(scrollState) {
        derivedStateOf { scrollState.value }
    }

    // Observer le slot sélectionné
    val selectedSlotSize by remember(slotRegistry) {
        derivedStateOf { slotRegistry.selectedSlot.value }
    }
    val selectedSlotOffset by remember(slotRegistry) {
        derivedStateOf {
            slotRegistry.loadedState.value?.let { offset ->
                IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            }
        }
    }
    val lowestCandidateOffset by remember(slotRegistry) {
        derivedStateOf {
            slotRegistry.getLowestSlot()?.adView?.value?.let { offset ->
                IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            }
        }
    }
    val lowestCandidateSize by remember(slotRegistry) {
        derivedStateOf { slotRegistry.getLowestSlot()?.errorMessage?.value }
    }

    // --- Logique de calcul du StickyState ---
    LaunchedEffect(scrollValue, selectedSlotSize, container.isLoaded(), selectedSlotOffset, container.adSize(), lowestCandidateOffset, lowestCandidateSize) {
        val scroll = scrollValue
        val slotSize = selectedSlotSize
        val adVisible = container.isLoaded()
        val slotOffset = selectedSlotOffset
        val containerSize = container.adSize()
        val lowestOffset = lowestCandidateOffset
        val lowestSize = lowestCandidateSize

        synchronized(stickyBannerState) {
            val isRowStrategy = stickyBannerState.isVertical

            fun getItemOffset(offset: IntOffset): Int { return (if (isRowStrategy) offset.y else offset.x) }
            fun getItemSize(size: IntSize): Int { return (if (isRowStrategy) size.height else size.width) }

            if (slotSize == null || !adVisible || slotOffset == null) return@synchronized
            if (getItemOffset(slotOffset) < 0 || containerSize == null || getItemSize(containerSize) <= 0) return@synchronized

            // The slot starts past the bottom edge (scroll + tracked size), so it is not reached
            // yet and nothing sticks.
            if (getItemOffset(slotOffset) > getItemSize(slotSize) + scroll) {
                stickyBannerState.stickyState.value = StickyState.Unspecified
                return@synchronized
            }

            // True when the slot's span [offset, offset + banner size] overlaps the visible span
            // [scroll, scroll + tracked size].
            val isVisible = getItemOffset(slotOffset) + getItemSize(containerSize) >= scroll && getItemSize(slotSize) + scroll >= getItemOffset(slotOffset)

            if (isVisible) {
                stickyBannerState.stickyState.value = if (getItemOffset(slotOffset) <= scroll) {
                    if (stickyBannerState.getStickyState() is StickyState.NoSticky) {
                        stickyBannerState.getStickyState()
                    } else {
                        StickyState.StickyOffset(0)
                    }
                } else {
                    StickyState.Unspecified
                }
            } else if (stickyBannerState.getStickyState() !is StickyState.NoSticky) {
                // The lowest candidate is used only if it has a measured position and a positive
                // size, and it starts before the bottom edge. In any other case the banner sticks
                // at offset 0.
                val lowestOffsetTopTotalOffset = if (lowestOffset != null && lowestSize != null && getItemOffset(lowestOffset) >= 0 && getItemSize(lowestSize) > 0 && getItemOffset(lowestOffset) <= getItemSize(slotSize) + scroll) {
                    // The candidate has already scrolled past the top, so it no longer pushes the
                    // banner.
                    if (getItemOffset(lowestOffset) + getItemSize(lowestSize) < scroll) {
                        StickyState.NoSticky
                    } else {
                        // Position du slot relative au scroll courant
                        val scrollOffset = if (isRowStrategy) {
                            IntOffset(0, scroll)
                        } else {
                            IntOffset(scroll, 0)
                        }
                        // This converts the content position to a position relative to the
                        // viewport. Example: candidate at 1200, scroll 1000, gives 200.
                        val relativeLowestOffsetTopTotalOffset = getItemOffset(lowestOffset - scrollOffset)
                        val totalOffset = stickyBannerState.getTotalOffset()
                        if (relativeLowestOffsetTopTotalOffset > totalOffset + getItemSize(containerSize)) {
                            StickyState.StickyOffset(0)
                        } else if (relativeLowestOffsetTopTotalOffset > totalOffset) {
                            StickyState.StickyOffset(totalOffset + getItemSize(containerSize) - relativeLowestOffsetTopTotalOffset)
                        } else {
                            StickyState.NoSticky
                        }
                    }
                } else {
                    StickyState.StickyOffset(0)
                }
                stickyBannerState.stickyState.value = lowestOffsetTopTotalOffset
            }
        }
    }
    
    // Le contenu scrollable est déporté vers l'extérieur.
    val scrollableContentModifier = modifier.verticalScroll(scrollState).onSizeChanged {
        // Mémoriser la taille du conteneur scrollable
        slotRegistry.selectedSlot.value = it
    }

    scrollableContent(container, stickyBannerState, slotRegistry, scrollableContentModifier)
}

@Composable
fun StickyBannerLayout(state: DfpBannerContainer, stickyBannerState: StickyItemsTracker, modifier: Modifier = Modifier, overrideTransform: Boolean = true) {
    if (!state.isEnabled()) return
    
    val isStickyOffset by remember(stickyBannerState) {
        derivedStateOf { stickyBannerState.getStickyState() is StickyState.StickyOffset }
    }
    
    val density = LocalDensity.current
    // Keyed on density and orientation, so the Dp value is recomputed when either changes. A null
    // adSize yields a null Dp.
    val stickyOffset: State<Dp?> = remember(state, density, overrideTransform) {
        derivedStateOf { state.adSize()?.let { stickySize ->
            with(density) { if (overrideTransform) { stickySize.height.toDp() } else { stickySize.width.toDp() } }
        }}
    }
    if (isStickyOffset) {
        // Réserve la place de la bannière pendant qu'elle est sticky
        val offset = stickyOffset.value
        Spacer(
            modifier = if (overrideTransform) {
                // Without a known ad size the Spacer takes only what the caller's modifier gives
                // it.
                if (offset != null) {
                    modifier.height(offset)
                } else {
                    modifier
                }
            } else {
                if (offset != null) {
                    modifier.width(offset)
                } else {
                    modifier
                }
            },
        )
    } else {
        // When the state is not StickyOffset, the banner renders inline in its slot.
        BannerAdContent(state, modifier, overrideTransform)
    }
}

@Composable
fun rememberStickyBannerState(): StickyItemsTracker {
    // There are no keys, so the same tracker survives recompositions but is recreated when this
    // call leaves composition.
    return remember { StickyItemsTracker(true) }
}
