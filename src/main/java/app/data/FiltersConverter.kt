/*
 * Converts a cached page's search filters between the model map of key to FilterDetails and the
 * bytes of a Wire Filters message. Each filter's options are either a per-value count table or
 * Other. The wire form marks which one with a count flag and carries the counts map only when that
 * flag is set.
 */
package app.data

import com.gardenor.food.wire.filter.FilterDetails
import com.gardenor.food.wire.filter.FilterOptions
import com.gardenor.food.wire.filter.Filters
import org.eclipse.collections.impl.factory.primitive.ObjectLongMaps

/**
 * Room type converter of the search filters of a cached page: stored as a Wire Filters blob.
 */
object FiltersConverter {

  @JvmStatic
  fun toFilters(data: ByteArray?): Map<String, com.gardenor.food.model.FilterDetails>? {
    if (data == null) return null
    val filters = Filters.ADAPTER.decode(data)
    // Every key is kept. Options whose count flag is true become Count, with the wire counts
    // copied into an Eclipse Collections object-to-long map. A false or absent flag gives Other,
    // and any counts are discarded.
    return filters.filters.mapValues { (_, value) ->
      val options = value.options
      com.gardenor.food.model.FilterDetails(
          options = if (options?.count == true) {
            com.gardenor.food.model.FilterOptions.Count(
                counts = ObjectLongMaps.mutable.from(
                    options.counts.entries,
                    Map.Entry<String, Long>::key,
                    Map.Entry<String, Long>::value))
          } else {
            com.gardenor.food.model.FilterOptions.Other
          },
          count = value.count)
    }
  }

  /**
   * Does the reverse of toFilters. Other writes count = false with no counts, and Count writes
   * count = true plus its counts turned back into a plain map, so a round trip keeps the options
   * kind and the counts.
   */
  @JvmStatic
  fun fromFilters(value: Map<String, com.gardenor.food.model.FilterDetails>?): ByteArray? {
    if (value == null) return null
    return Filters.ADAPTER.encode(
        Filters(
            value.mapValues { (_, details) ->
              FilterDetails(
                  options = when (details.options) {
                    is com.gardenor.food.model.FilterOptions.Other -> FilterOptions(
                        count = false
                    )
                    is com.gardenor.food.model.FilterOptions.Count -> FilterOptions(
                        count = true,
                        counts = details.options.counts.keyValuesView().associate { it.one to it.two }
                    )
                  },
                  count = details.count
              )
            }
        )
    )
  }
}
