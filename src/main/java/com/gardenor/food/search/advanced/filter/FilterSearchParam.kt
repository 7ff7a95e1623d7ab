package com.gardenor.food.search.advanced.filter

import android.os.Parcelable
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.SearchKey2
import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.Parcelize

/** One option of a Multiple section: a value of a search parameter, under its own title. */
@Parcelize
data class FilterSearchParam(val key: SearchKey2, val value: String, val title: String) : Parcelable {

    /** Whether the results hold recipes with this value. */
    fun hasResults(resultDetails: Map<String, FilterDetails>): Boolean =
        (resultDetails[key.paramKey]?.options as? FilterOptions.Count)?.matches(listOf(value)) == true

    fun isActiveIn(params: Map<String, SearchParam>): Boolean =
        (params[key.paramKey] as? SearchParam.Multiple)?.values?.contains(value) == true
}
