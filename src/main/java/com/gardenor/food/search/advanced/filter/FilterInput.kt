package com.gardenor.food.search.advanced.filter

import android.os.Parcelable
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** What the filter screen opens with: the search's params and its results' details per filter. */
@Parcelize
data class FilterInput(
    val searchParams: Map<String, SearchParam>,
    val resultDetails: @RawValue Map<String, FilterDetails>,
) : Parcelable
