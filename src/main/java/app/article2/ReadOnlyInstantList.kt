/*
 * List that delegates every List member to the given list and also reports a nullable timestamp.
 */
package app.article2

import java.time.Instant

class ReadOnlyInstantList<T>(private val items: List<T>, private val timestamp: Instant?) : List<T> by items, Timestamped {
    override fun getTimestamp(): Instant? = timestamp
}
