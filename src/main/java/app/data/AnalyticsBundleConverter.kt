/*
 * Converts the parameters of a queued analytics event between an Android Bundle and the bytes of a
 * Wire AnalyticsParameters message, in both directions, and maps null to null each way. Each
 * parameter carries its key, a type tag and the one value field that the tag selects. Values of
 * other types are dropped when encoding, and unknown tags are skipped when decoding.
 */
package app.data

import com.gardenor.food.wire.tagging.AnalyticsParameter

/**
 * Room type converter of the parameters of a queued analytics event: stored as a Wire
 * AnalyticsParameters blob.
 */
object AnalyticsBundleConverter {

  /**
   * Builds a fresh Bundle by walking the decoded params list in order. If a key appears twice, the
   * later entry wins, because each put overwrites the earlier value.
   */
  @JvmStatic
  fun toBundle(data: ByteArray?): android.os.Bundle? {
    // A null column stays null rather than becoming an empty Bundle.
    if (data == null) return null
    return android.os.Bundle().apply {
      for (param in com.gardenor.food.wire.tagging.AnalyticsParameters.ADAPTER.decode(data).params) {
        // The type tag picks both the put call and the value field that is read; for example, a
        // param with type INT and intValue 3 becomes putInt(key, 3).
        when (param.type) {
          com.gardenor.food.wire.tagging.AnalyticsParameter.Type.STRING ->
            putString(param.key, param.stringValue)
          com.gardenor.food.wire.tagging.AnalyticsParameter.Type.INT ->
            putInt(param.key, param.intValue)
          com.gardenor.food.wire.tagging.AnalyticsParameter.Type.DOUBLE ->
            putDouble(param.key, param.doubleValue)
          com.gardenor.food.wire.tagging.AnalyticsParameter.Type.FLOAT ->
            putFloat(param.key, param.floatValue)
          com.gardenor.food.wire.tagging.AnalyticsParameter.Type.BOOLEAN ->
            putBoolean(param.key, param.booleanValue)
          else -> {}
        }
      }
    }
  }

  /**
   * Emits one parameter for each Bundle key whose value has a runtime type that matches a branch
   * below.
   */
  @JvmStatic
  fun fromBundle(value: android.os.Bundle?): ByteArray? {
    if (value == null) return null
    return com.gardenor.food.wire.tagging.AnalyticsParameters.ADAPTER.encode(
        com.gardenor.food.wire.tagging.AnalyticsParameters(
            buildList {
              value.keySet().forEach {
                // The when below matches on the runtime class of each value. A Long, a nested
                // Bundle, null or any other type matches no branch, so it is left out of the blob.
                val feProperty = value.get(it)
                when (feProperty) {
                  is String -> add(
                      com.gardenor.food.wire.tagging.AnalyticsParameter(
                          key = it,
                          type = AnalyticsParameter.Type.STRING,
                          stringValue = feProperty
                      )
                  )
                  is Int -> add(
                      com.gardenor.food.wire.tagging.AnalyticsParameter(
                          key = it,
                          type = AnalyticsParameter.Type.INT,
                          intValue = feProperty
                      )
                  )
                  is Double -> add(
                      com.gardenor.food.wire.tagging.AnalyticsParameter(
                          key = it,
                          type = AnalyticsParameter.Type.DOUBLE,
                          doubleValue = feProperty
                      )
                  )
                  is Float -> add(
                      com.gardenor.food.wire.tagging.AnalyticsParameter(
                          key = it,
                          type = AnalyticsParameter.Type.FLOAT,
                          floatValue = feProperty
                      )
                  )
                  is Boolean -> add(
                      com.gardenor.food.wire.tagging.AnalyticsParameter(
                          key = it,
                          type = AnalyticsParameter.Type.BOOLEAN,
                          booleanValue = feProperty
                      )
                  )
                }
              }
            }
        )
    )
  }
}
