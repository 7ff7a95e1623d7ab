package com.gardenor.food.search.advanced.filter

import android.os.Parcelable
import com.gardenor.food.search.SearchParam
import kotlinx.parcelize.Parcelize

/** What the filter screen returns: the params of the search to run. */
@Parcelize
data class FilterResult(val params: Map<String, SearchParam>) : Parcelable
