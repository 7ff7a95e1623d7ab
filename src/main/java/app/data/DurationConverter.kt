package app.data

import com.gardenor.food.wire.util.Duration
import encoder.BaseEncoder
import java.io.Serializable

object DurationConverter : BaseEncoder<java.time.Duration, ByteArray>() {

  /**
   * The nanos count as an adjustment to the seconds. For example, -1.5 s is stored as seconds -2
   * and nanos 500000000, and it decodes back to -1.5 s.
   */
  override fun serializeValue(serializable: Serializable): java.time.Duration {
    val data = serializable as ByteArray
    val duration = Duration.ADAPTER.decode(data)
    return java.time.Duration.ofSeconds(duration.seconds, duration.nanos.toLong())
  }

  override fun wrapValue(value: java.time.Duration): ByteArray {
    return Duration.ADAPTER.encode(Duration(value.seconds, value.nano))
  }
}
