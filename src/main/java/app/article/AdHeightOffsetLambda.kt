/*
 * Computes a vertical offset from the current banner: its height plus the sticky offset's y when
 * the banner has a size, is ready and visible and stickiness is an offset, else zero.
 */
package app.article

import androidx.compose.runtime.State
import com.gardenor.food.ads.DfpBannerContainer2
import com.gardenor.food.ads.StickyItemsTracker

class AdHeightOffsetLambda(
    private val stickyInfo: StickyItemsTracker,
    private val state: State<DfpBannerContainer2>
) : Function0<Int> {
    override fun invoke(): Int {
        val view = state.value
        val size = view.bannerSize
        val sticky = stickyInfo.stickyState
        return if (size != null && view.isReady && view.isVisible && sticky is StickyItemsTracker.StickyState.StickyOffset)
            size.height + stickyInfo.stickyOffset.y
        else 0
    }
}
