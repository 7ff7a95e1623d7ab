package params

import com.gardenor.food.search.SearchParam

/**
 * The params of a search, each under its key ([SearchParam.paramKey]) in the order they were put,
 * as [SearchParam.putParam] and [SearchParam.putAllParams] fill them. The value type is always a
 * [SearchParam]; [V] stands only in the callers' spelling of the type.
 */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias SearchParams<K, V> = LinkedHashMap<K, SearchParam>
