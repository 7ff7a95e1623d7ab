package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * The page of trending items (the latest articles): items in the order the API ranks them.
 */
@Serializable
data class ResultTrendsPage<T>(
    val items: List<T>,
    val totalCount: Int = items.size,
)
