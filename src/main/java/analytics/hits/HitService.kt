package analytics.hits

import com.gardenor.analytics.logging.Hit

import w40.o_2

internal interface HitService {
    /**
     * The whole list goes in one call, with the url given by the caller.
     */
    @o_2
    fun sendHits(
        @w40.y_2 url: d00.t_2,
        @w40.a_2 hits: List<Hit>,
    ): v40.b_2<Unit>
}
