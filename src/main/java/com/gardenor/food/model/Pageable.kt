/*
 * Serializable paging details with paged and unpaged flags and a nested SortX.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class Pageable(
    val offset: Int,
    val pageNumber: Int,
    val pageSize: Int,
    val paged: Boolean,
    val sort: SortX,
    val unpaged: Boolean
)
