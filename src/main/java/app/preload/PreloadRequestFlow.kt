package app.preload

import android.content.Context
import coil.request.ImageRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * A Flow of [ImageRequest.Builder] which can only enumerate successfully built [ImageRequest.Builder] to be preloaded.
 *
 * Basically converts a flow of values to preload to a flow of [ImageRequest.Builder], ignoring invalid values.
 */
class PreloadRequestFlow<Item : Any>(
    ids: Flow<Int>,
    infoProvider: PreloadInfoProvider<Item>,
    item: Item,
    context: Context,
) : Flow<ImageRequest.Builder> by ids.mapNotNull(mapper@{
    /**
     * Any exception while building a request drops only that value, so one bad value never ends
     * the flow.
     */
    try {
        // A null spec result or a missing infos entry also skips the value.
        val data = infoProvider.spec.getCacheKey(it, item) ?: return@mapper null
        val info = infoProvider.infos[it] ?: return@mapper null
        val builder = ImageRequest.Builder(context)
        builder.data(data)
        builder.size(info.sizeResolver)
        builder.scale(info.scale)
        builder.transformations(info.transformations.toList())
        infoProvider.spec.configureRequest(builder)
    } catch (_: Exception) {
        null
    }
})
