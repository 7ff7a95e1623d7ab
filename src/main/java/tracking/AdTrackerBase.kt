package tracking

import java.util.Collections
import java.util.UUID

/**
 * The ads of one kind whose request or view is in use, by id.
 */
open class AdTrackerBase(val name: String) {
    val trackedIds: MutableSet<UUID> = Collections.synchronizedSet(HashSet())
}
