/*
 * Reduces a banner event to whether the top banner reached Loaded; any other state means not
 * shown.
 */
package admapping

import adevents.MappedBannerEvent
import banner.BannerEvent
import com.gardenor.food.ads.TopBannerContainer

fun BannerEvent.toMappedEvent() = MappedBannerEvent(this == TopBannerContainer.BannerState.Loaded)

fun toListAd(event: BannerEvent) = event.toMappedEvent()
