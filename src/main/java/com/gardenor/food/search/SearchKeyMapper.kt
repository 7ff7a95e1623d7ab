package com.gardenor.food.search

/**
 * The search API's query parameters for a set of search params: each under its key, the values of
 * a param that takes several as one comma-separated value.
 */
object SearchKeyMapper {

    @JvmStatic
    fun map(params: Map<String, SearchParam>): Map<String, String> =
        params.values.associate { it.paramKey to it.queryValue() }

    @JvmStatic
    fun build(vararg params: SearchParam): Map<String, String> =
        params.associate { it.paramKey to it.queryValue() }

    private fun SearchParam.queryValue(): String = when (this) {
        is SearchParam.Unique -> value
        is SearchParam.Multiple -> values.joinToString(",")
        is SearchParam.Flag -> value.toString()
    }
}
