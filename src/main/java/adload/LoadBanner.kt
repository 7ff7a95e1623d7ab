package adload

import ads.AdContainer
import banner.BannerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The events of [container]'s banner as it takes [event] (the ad services answer no fill, so the event alone). */
fun loadBanner(container: AdContainer, event: BannerEvent): Flow<BannerEvent> = flowOf(event)

fun AdContainer.flowOf(event: BannerEvent): Flow<BannerEvent> = loadBanner(this, event)
