/*
 * Exposes a banner event flow as banner items, mapping each event through BannerEventMapper only
 * while collected.
 */
package ads

import admapping.BannerEventMapper
import adflow.BannerEvent
import adlist.BannerItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class MappedBannerFlow(private val source: Flow<BannerEvent>) : Flow<BannerItem> {
    override suspend fun collect(collector: FlowCollector<BannerItem>) {
        source.collect { collector.emit(BannerEventMapper.map(it)) }
    }
}
