package app.preload

import android.content.Context
import com.google.android.gms.internal.ads.b80
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import v6.g_2

/**
 * A Flow of [g_2.a_2] which can only enumerate successfully built [g_2.a_2] to be preloaded.
 *
 * Basically converts a flow of values to preload to a flow of [g_2.a_2], ignoring invalid values.
 */
class PreloadRequestFlow(
    private val source: Flow<Int>,
    private val provider: PreloadInfoProvider,
    private val extra: Any?,
    private val context: Context,
) : Flow<g_2.a_2> by source.mapNotNull(mapper@{
    /**
     * Any exception while building a request drops only that value, so one bad value never ends
     * the flow.
     */
    try {
        // A null spec result or a missing infos entry also skips the value.
        val data = provider.spec.b(it, extra) ?: return@mapper null
        val info = provider.infos[it] ?: return@mapper null
        val builder = g_2.a_2(context)
        builder.c = data
        builder.K = info.sizeResolver
        builder.b()
        builder.L = info.scale
        builder.m = b80.q(info.transformations)
        provider.spec.a(builder)
    } catch (_: Exception) {
        null
    }
})
