package app.articles2

import com.gardenor.food.tagging.TaggingInfo
import entities.EventRecord
import java.time.Instant
import java.util.UUID

/**
 * The analytics tagging queue (table `DBTaggingInfo`): events are queued by [track] and sent one
 * at a time by TaggingWorker through [nextTagging]; [cancel] drops those of a content. TaggingDao
 * is its Room implementation.
 */
abstract class EventTracker {

    abstract suspend fun insert(event: EventRecord)

    abstract suspend fun delete(event: EventRecord)

    /** The most recently queued event, or null when the queue is empty. */
    abstract suspend fun getLatest(): EventRecord?

    /** Drops every queued event of this content. */
    abstract suspend fun cancel(type: String, id: String)

    /** Queues the event of this content, in place of the one it had queued (in a transaction). */
    open suspend fun track(event: String, articleId: String, taggingInfo: TaggingInfo) {
        cancel(event, articleId)
        insert(
            EventRecord(
                type = event,
                id = articleId,
                key = UUID.randomUUID().toString(),
                event = taggingInfo.event,
                params = taggingInfo.params,
                timestamp = Instant.now(),
            )
        )
    }

    /** Takes the latest event off the queue (in a transaction), or null when there is none. */
    open suspend fun nextTagging(): EventRecord? = getLatest()?.also { delete(it) }
}
