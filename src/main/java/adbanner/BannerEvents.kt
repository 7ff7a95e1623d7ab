package adbanner

import banner.BannerEvent
import com.gardenor.food.ads.AdBanner
import com.gardenor.food.ads.TopBannerContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Asks [container] for the banner [request] and gives the state its banner comes to. */
fun bannerEvents(container: TopBannerContainer, request: AdBanner): Flow<BannerEvent> = flow {
    container.refresh()
    emit(container.state)
}
