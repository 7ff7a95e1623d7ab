package timestamp

import java.time.Instant
import java.util.concurrent.atomic.AtomicReference
import java.util.function.UnaryOperator

/**
 * A date that goes up by one millisecond on each [incrementOperator] step, so that the dates
 * taken from it one after another are all different and in order.
 */
class AtomicTimestamp(start: Instant = Instant.now()) {

    val date = AtomicReference(start)

    val incrementOperator = UnaryOperator<Instant> { it.plusMillis(1) }
}
