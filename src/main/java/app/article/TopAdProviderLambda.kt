/*
 * Returns the ARTICLE_TOP banner from the map on each call, throwing IllegalArgumentException when
 * that key is absent or maps to null.
 */
package app.article

import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.BannerState as DfpBannerContainer2
import kotlinx.collections.immutable.ImmutableMap

class TopAdProviderLambda(
    private val adSlots: ImmutableMap<AdPlacementKind, DfpBannerContainer2>
) : Function0<DfpBannerContainer2> {
    override fun invoke(): DfpBannerContainer2 =
        adSlots[AdPlacementKind.ARTICLE_TOP]
            ?: throw IllegalArgumentException("Required value was null.")
}
