/*
 * Consumes the banner event flow until it completes and discards every value.
 */
package app.search

import banner.BannerEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun processBannerEvents(bannerEvents: Flow<BannerEvent>) {
    bannerEvents.collect()
}
