package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * How many results a search filter would give, and the counts of its options.
 */
@Serializable
data class FilterDetails(
    val options: FilterOptions = FilterOptions.Other,
    val count: Long = 0,
)
