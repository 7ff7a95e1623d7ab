package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * One page of a list the API returns: its items, the total count over all pages and, for
 * searches, the counts per filter.
 */
@Serializable
data class ResultPage<T>(
    val items: List<T>,
    val totalCount: Int = items.size,
    val filters: Map<String, FilterDetails>? = null,
)
