package com.gardenor.food.model

import kotlinx.serialization.Serializable
import org.eclipse.collections.api.map.primitive.ObjectLongMap

/**
 * The options of a search filter: a count per option value, or Other when the API gives none.
 */
@Serializable(with = FilterOptionsSerializer::class)
sealed class FilterOptions {

    @Serializable(with = CountSerializer::class)
    class Count(val counts: ObjectLongMap<String>) : FilterOptions() {
        val count: ObjectLongMap<String> get() = counts

        /** Whether any of the values has results. */
        fun matches(values: Collection<String>): Boolean = values.any { counts.getIfAbsent(it, 0) > 0 }
    }

    @Serializable
    data object Other : FilterOptions()
}
