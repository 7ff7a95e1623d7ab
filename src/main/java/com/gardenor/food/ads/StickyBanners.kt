/*
 * Pins an ad banner to the leading edge of a scrolling screen once its place in the content
 * scrolls past that edge. StickyBannerScrollContainer watches the scroll value, the viewport size,
 * the banner's marked place and the lowest registered slot. It writes the resulting StickyState
 * into a shared StickyItemsTracker. StickyBannerLayout sits in the content and swaps the live ad
 * for a Spacer of the same size while that state is Sticky. StickyBanner shows the ad at the
 * tracker's offset only then, and in the scaffold it is drawn over the content.
 */
package com.gardenor.food.ads

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import com.garritia.tdg.R
import com.gardenor.food.ads.StickyItemsTracker.StickyState
import app.food.FoodTheme
import kotlin.math.roundToInt

/**
 * Shows the ad only while the tracker is Sticky. derivedStateOf makes recomposition follow only
 * the flip between Sticky and not Sticky, while the offset value is read inside offset {} during
 * layout. With overrideTransform the view fills the width and wraps its height; otherwise the
 * reverse. The factory runs each time the AndroidView enters composition, so a new FrameLayout is
 * attached to state whenever the banner becomes sticky again.
 */
@Composable
fun StickyBanner(state: BannerState, stickyBannerState: StickyItemsTracker, modifier: Modifier = Modifier, overrideTransform: Boolean = true) {
    if (!state.shouldDisplay()) return
    val isStickyOffset by remember(stickyBannerState) {
        derivedStateOf { stickyBannerState.stickyState is StickyState.Sticky }
    }
    if (isStickyOffset) {
        val colors = FoodTheme.colors
        AndroidView(
            factory = { context: Context -> FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    if (overrideTransform) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (overrideTransform) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                )
                state.attach(this)
            }},
            modifier = modifier.offset { stickyBannerState.getStickyOffsetIfEnabled() }.background(colors.background, RectangleShape),
        )
    }
}

/**
 * Emits no layout of its own. It computes the sticky state and hands the caller a modifier
 * carrying the scroll and the viewport measurement, which the caller must apply to its scrolling
 * container.
 */
@Composable
fun StickyBannerScrollContainer(
    modifier: Modifier = Modifier,
    scrollState: ScrollState = rememberScrollState(),
    container: BannerState,
    slotRegistry: BannerSlotRegistry = remember { BannerSlotRegistry() },
    stickyBannerState: StickyItemsTracker = rememberStickyBannerState(),
    scrollableContent: @Composable (BannerState, StickyItemsTracker, BannerSlotRegistry, Modifier) -> Unit
) {
    // Observer l'état du scroll
    val scrollValue by remember(scrollState) {
        derivedStateOf { scrollState.value }
    }

    // Observer le slot sélectionné
    val selectedSlotSize by remember(slotRegistry) {
        // viewportSize is written by the onSizeChanged below, which sits before verticalScroll and
        // so reports the visible area, not the full content length.
        derivedStateOf { slotRegistry.viewportSize.value }
    }
    val selectedSlotOffset by remember(slotRegistry) {
        derivedStateOf {
            slotRegistry.bannerPosition.value?.let { offset ->
                IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            }
        }
    }
    val lowestCandidateOffset by remember(slotRegistry) {
        derivedStateOf {
            // The lowest slot's Float position is rounded to whole pixels so it can be compared
            // with the Int scroll value.
            slotRegistry.getLowestSlot()?.position?.value?.let { offset ->
                IntOffset(offset.x.roundToInt(), offset.y.roundToInt())
            }
        }
    }
    val lowestCandidateSize by remember(slotRegistry) {
        derivedStateOf { slotRegistry.getLowestSlot()?.size?.value }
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

        // Every read and write of stickyState here happens under the tracker's lock.
        // return@synchronized leaves only this block and keeps the previous state.
        synchronized(stickyBannerState) {
            val isRowStrategy = stickyBannerState.isVertical

            // isVertical picks the axis, y and height or x and width, so one code path serves both
            // orientations.
            fun getItemOffset(offset: IntOffset): Int { return (if (isRowStrategy) offset.y else offset.x) }
            fun getItemSize(size: IntSize): Int { return (if (isRowStrategy) size.height else size.width) }

            // Until the viewport is measured, the ad is loaded and the banner's place is known,
            // the state is left as it was. A negative banner offset or an empty ad size is skipped
            // the same way.
            if (slotSize == null || !adVisible || slotOffset == null) return@synchronized
            if (getItemOffset(slotOffset) < 0 || containerSize == null || getItemSize(containerSize) <= 0) return@synchronized

            // The banner's place lies past the far edge of the visible area. For example, offset
            // 900 with viewport 600 and scroll 200 gives 900 > 800.
            if (getItemOffset(slotOffset) > getItemSize(slotSize) + scroll) {
                stickyBannerState.stickyState = StickyState.Unspecified
                return@synchronized
            }

            // True when the banner span [offset, offset + ad size] overlaps the visible span
            // [scroll, scroll + viewport]. For example, offset 300, ad 50 and scroll 320 give 350
            // >= 320 and 920 >= 300.
            val isVisible = getItemOffset(slotOffset) + getItemSize(containerSize) >= scroll && getItemSize(slotSize) + scroll >= getItemOffset(slotOffset)

            if (isVisible) {
                // In view, the banner sticks once its leading edge reaches the scroll position. An
                // existing NoSticky is kept, so it stays until the offset moves back past scroll.
                stickyBannerState.stickyState = if (getItemOffset(slotOffset) <= scroll) {
                    if (stickyBannerState.stickyState is StickyState.NoSticky) {
                        stickyBannerState.stickyState
                    } else {
                        StickyState.Sticky(0)
                    }
                } else {
                    StickyState.Unspecified
                }
            } else if (stickyBannerState.stickyState !is StickyState.NoSticky) {
                // Only a lowest slot with a valid place and size whose leading edge is not beyond
                // viewport + scroll can move the banner. Otherwise the banner stays at Sticky(0).
                val lowestOffsetTopTotalOffset = if (lowestOffset != null && lowestSize != null && getItemOffset(lowestOffset) >= 0 && getItemSize(lowestSize) > 0 && getItemOffset(lowestOffset) <= getItemSize(slotSize) + scroll) {
                    // The slot has scrolled fully past the leading edge, so the banner is
                    // released.
                    if (getItemOffset(lowestOffset) + getItemSize(lowestSize) < scroll) {
                        StickyState.NoSticky
                    } else {
                        // Position du slot relative au scroll courant
                        val scrollOffset = if (isRowStrategy) {
                            IntOffset(0, scroll)
                        } else {
                            IntOffset(scroll, 0)
                        }
                        // The slot's distance from the viewport's leading edge.
                        val relativeLowestOffsetTopTotalOffset = getItemOffset(lowestOffset - scrollOffset)
                        val totalOffset = stickyBannerState.totalItemsSize()
                        // Let t be totalItemsSize() and a the ad size. Beyond t + a the slot does
                        // not reach the banner. Between t and t + a it overlaps by t + a -
                        // relative; for example, t 0, a 50 and relative 30 give Sticky(20). At or
                        // below t the banner is released.
                        if (relativeLowestOffsetTopTotalOffset > totalOffset + getItemSize(containerSize)) {
                            StickyState.Sticky(0)
                        } else if (relativeLowestOffsetTopTotalOffset > totalOffset) {
                            StickyState.Sticky(totalOffset + getItemSize(containerSize) - relativeLowestOffsetTopTotalOffset)
                        } else {
                            StickyState.NoSticky
                        }
                    }
                } else {
                    StickyState.Sticky(0)
                }
                stickyBannerState.stickyState = lowestOffsetTopTotalOffset
            }
        }
    }
    
    // Le contenu scrollable est déporté vers l'extérieur.
    val scrollableContentModifier = modifier.onSizeChanged {
        // Mémoriser la taille du conteneur scrollable
        slotRegistry.viewportSize.value = it
    }.verticalScroll(scrollState)

    // Without this modifier viewportSize is never set, and the effect above keeps returning early.
    scrollableContent(container, stickyBannerState, slotRegistry, scrollableContentModifier)
}

/**
 * Placed in the content where the banner belongs. While the banner is sticky, a Spacer of the ad's
 * size holds its place so the content below keeps its position; otherwise the ad is shown inline.
 */
@Composable
fun StickyBannerLayout(state: BannerState, stickyBannerState: StickyItemsTracker, modifier: Modifier = Modifier, overrideTransform: Boolean = true) {
    if (!state.isEnabled()) return
    
    val isStickyOffset by remember(stickyBannerState) {
        derivedStateOf { stickyBannerState.stickyState is StickyState.Sticky }
    }
    
    val density = LocalDensity.current
    // adSize is in pixels and is converted to Dp with the current density, height with
    // overrideTransform and width otherwise. A null size leaves the Spacer with only the caller's
    // modifier.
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
        BannerAdContent(state, modifier, overrideTransform)
    }
}

/**
 * remember keeps one tracker per call site across recompositions, so the container, the layout and
 * the banner share the same state.
 */
@Composable
fun rememberStickyBannerState(): StickyItemsTracker {
    return remember { StickyItemsTracker(true) }
}

/**
 * A scrolling screen with a sticky banner: the content places the banner (StickyBannerLayout, with
 * [StickyBannerElement]); once it is scrolled past, the banner sticks on top of the screen.
 */
@Composable
fun StickyBannerScaffold(
    bannerState: BannerState,
    modifier: Modifier = Modifier,
    content: @Composable (BannerState, StickyItemsTracker, BannerSlotRegistry, Modifier) -> Unit,
) {
    Box(modifier) {
        // The container emits nothing itself, so the content and StickyBanner both become children
        // of this Box. StickyBanner comes last, so it is drawn above the content, and it lacks the
        // scroll modifier, so it does not scroll.
        StickyBannerScrollContainer(Modifier.fillMaxSize(), container = bannerState) { state, stickyState, slots, contentModifier ->
            content(state, stickyState, slots, contentModifier)
            StickyBanner(state, stickyState, Modifier.fillMaxWidth())
        }
    }
}

/** Marks the banner's place in a [StickyBannerScrollContainer]'s content. */
fun StickyBannerElement(slots: BannerSlotRegistry): Modifier = Modifier.onGloballyPositioned(BannerPositionListener(slots))

/**
 * Marks an in-content banner's slot [index] in a [StickyBannerScrollContainer]'s content: its place
 * and size, which push the sticky banner away as the slot scrolls up to it.
 */
fun Modifier.stickyBannerItem(slots: BannerSlotRegistry, index: Int): Modifier =
    onGloballyPositioned(LayoutCoordinatesListener(slots, index)).onSizeChanged(SlotSizeListener(slots, index))
