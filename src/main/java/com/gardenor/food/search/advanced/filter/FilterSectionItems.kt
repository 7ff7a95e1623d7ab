package com.gardenor.food.search.advanced.filter

import app.coroutines.FilterValues
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.search.SearchParam

/** Makes the item of each option value of a Dynamic section. */
class PlayerBarEffect(
    private val section: FilterSection.Dynamic,
    private val searchParams: FilterValues<String, SearchParam>,
) : (String?) -> FilterItem {
    override fun invoke(value: String?): FilterItem =
        FilterItem(section.key, requireNotNull(value), value, searchParams)
}

/** Keeps the options of a Multiple section that the results hold. */
class ResultDetailsFilter(private val resultDetails: Map<String, FilterDetails>) : (FilterSearchParam) -> Boolean {
    override fun invoke(param: FilterSearchParam): Boolean = param.hasResults(resultDetails)
}

/** Makes the item of each option of a Multiple section. */
class OptionsEffect(private val searchParams: FilterValues<String, SearchParam>) : (FilterSearchParam) -> FilterItem {
    override fun invoke(param: FilterSearchParam): FilterItem =
        FilterItem(param.key, param.value, param.title, searchParams)
}
