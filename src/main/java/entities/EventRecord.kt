package entities

import android.os.Bundle
import java.time.Instant

/**
 * Room entity `DBTaggingInfo`: one analytics event waiting in the tagging queue, under the type and
 * id of the content it is about (so it can be cancelled), with its own key, its event name, its
 * parameters and the time it was queued.
 */
data class EventRecord(
    @JvmField val type: String?,
    @JvmField val id: String?,
    @JvmField val key: String?,
    @JvmField val event: String?,
    @JvmField val params: Bundle?,
    @JvmField val timestamp: Instant,
)
