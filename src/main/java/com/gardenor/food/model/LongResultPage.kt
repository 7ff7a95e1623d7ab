package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * A page of ids only (the member's favorite recipe ids).
 */
@Serializable
data class LongResultPage(
    val items: List<Long>,
    val totalCount: Int = items.size,
)
