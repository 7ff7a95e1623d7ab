package app.article

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpBannerContainer2

/**
 * Passed as the effect to `DisposableEffect`; returns an
 * [AdViewsDisposable] for the given ads.
 */
internal class AdsDisposableEffect(
    private val ads: mz.e_2<AdManager.Placement, DfpBannerContainer2>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * A new AdViewsDisposable is built each time the effect runs, so every run gets its own
     * disposal.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return AdViewsDisposable(ads)
    }
}
