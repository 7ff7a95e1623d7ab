package com.gardenor.food.search.advanced.filter

import app.coroutines.FilterValues
import com.gardenor.food.search.SearchKey2
import com.gardenor.food.search.SearchParam

/** A checkable option of the filter screen: one value of a search parameter. */
class FilterItem(
    val key: SearchKey2,
    val value: String,
    val label: String,
    private val searchParams: FilterValues<String, SearchParam>,
) {
    val isChecked: Boolean
        get() = (searchParams.values[key.paramKey] as? SearchParam.Multiple)?.values?.contains(value) == true

    /** Adds the value to the params; false when it was there already. */
    fun add(params: MutableMap<String, SearchParam>): Boolean {
        val current = (params[key.paramKey] as? SearchParam.Multiple)?.values.orEmpty()
        if (value in current) return false
        params[key.paramKey] = key.createMultiple(current + value)
        return true
    }

    /** Removes the value from the params, and the param once it has no value left; false when it was not there. */
    fun remove(params: MutableMap<String, SearchParam>): Boolean {
        val current = (params[key.paramKey] as? SearchParam.Multiple)?.values.orEmpty()
        if (value !in current) return false
        val rest = current - value
        if (rest.isEmpty()) params.remove(key.paramKey) else params[key.paramKey] = key.createMultiple(rest)
        return true
    }
}
