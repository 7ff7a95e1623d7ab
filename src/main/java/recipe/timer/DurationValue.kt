package recipe.timer

import java.time.Duration

/** A duration as the recipe's time labels show it (durationLabel). */
@JvmInline
value class DurationValue(val value: Duration)
