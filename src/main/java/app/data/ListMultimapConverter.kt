package app.data

import com.google.common.collect.MultimapBuilder
import com.gardenor.food.wire.util.ListMultimap
import com.gardenor.food.wire.util.ListMultimapCollection
import encoder.BaseEncoder
import java.io.Serializable
import util.MultimapUtils

object ListMultimapConverter :
    BaseEncoder<com.google.common.collect.ListMultimap<String, Any>, ByteArray>() {

  /**
   * Any key whose collection is empty adds nothing, because putAll with no values leaves the key
   * absent.
   */
  override fun serializeValue(serializable: Serializable): com.google.common.collect.ListMultimap<String, Any> {
    val data = serializable as ByteArray
    val entries: Map<String, ListMultimapCollection> =
        ListMultimap.ADAPTER.decode(data).entries
    // 8 expected keys, 2 expected values per key
    val multimap = MultimapBuilder.hashKeys().arrayListValues().build<String, Any>()
    entries.forEach { (key, value) ->
      multimap.putAll(key, value.items)
    }
    return multimap
  }

  override fun wrapValue(value: com.google.common.collect.ListMultimap<String, Any>): ByteArray {
    // Each key's values are wrapped in one collection, so keys with no values are not written.
    return ListMultimap.ADAPTER.encode(ListMultimap(MultimapUtils.asMap(value).mapValues {
      ListMultimapCollection(it.value)
    }))
  }
}
