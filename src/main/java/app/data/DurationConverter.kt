package app.data

import com.gardenor.food.wire.util.Duration

/**
 * Room type converter of durations (recipe times, video lengths): stored as a Wire Duration blob.
 */
object DurationConverter {

  /**
   * The nanos count as an adjustment to the seconds. For example, -1.5 s is stored as seconds -2
   * and nanos 500000000, and it decodes back to -1.5 s.
   */
  @JvmStatic
  fun toDuration(data: ByteArray?): java.time.Duration? {
    if (data == null) return null
    val duration = Duration.ADAPTER.decode(data)
    return java.time.Duration.ofSeconds(duration.seconds, duration.nanos.toLong())
  }

  @JvmStatic
  fun fromDuration(value: java.time.Duration?): ByteArray? {
    if (value == null) return null
    return Duration.ADAPTER.encode(Duration(value.seconds, value.nano))
  }
}
