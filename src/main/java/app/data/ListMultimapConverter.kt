package app.data

import com.google.common.collect.MultimapBuilder
import com.gardenor.food.wire.util.ListMultimap
import com.gardenor.food.wire.util.ListMultimapCollection

/**
 * Room type converter of a multimap of strings (search terms, ad targeting): stored as a Wire
 * ListMultimap blob.
 */
object ListMultimapConverter {

  /**
   * Any key whose collection is empty adds nothing, because putAll with no values leaves the key
   * absent.
   */
  @JvmStatic
  fun toMultimap(data: ByteArray?): com.google.common.collect.ListMultimap<String, String>? {
    if (data == null) return null
    val entries: Map<String, ListMultimapCollection> =
        ListMultimap.ADAPTER.decode(data).entries
    // 8 expected keys, 2 expected values per key
    val multimap = MultimapBuilder.hashKeys().arrayListValues().build<String, String>()
    entries.forEach { (key, value) ->
      multimap.putAll(key, value.items)
    }
    return multimap
  }

  @JvmStatic
  fun fromMultimap(value: com.google.common.collect.Multimap<String, String>?): ByteArray? {
    if (value == null) return null
    // Each key's values are wrapped in one collection, so keys with no values are not written.
    return ListMultimap.ADAPTER.encode(ListMultimap(value.asMap().mapValues {
      ListMultimapCollection(it.value.toList())
    }))
  }
}
