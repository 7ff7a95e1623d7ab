package com.gardenor.food.article.full

import advert.AdViewState
import com.gardenor.food.ads.AdManager.AdPlacementKind
import com.gardenor.food.ads.DfpBannerContainerState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the ad states emitted by [ArticleViewModel] to the matching banner containers.
 */
internal class AdStatesCollector(
    private val states: Map<AdPlacementKind, DfpBannerContainerState>
) : FlowCollector<Map<AdPlacementKind, AdViewState>> {
    /**
     * Only kinds present in the map are updated, and the others keep their last state. Kinds with
     * no container are dropped.
     */
    override suspend fun emit(value: Map<AdPlacementKind, AdViewState>) {
        for ((kind, adState) in value) {
            states[kind]?.didLoad(adState)
        }
    }
}
