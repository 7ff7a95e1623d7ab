/*
 * Describes one page of results: a list of Content entries plus page counters, first and last
 * flags, and pageable and sort data, all decoded together by kotlinx.serialization.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class GoldCircleResponse(
    val content: List<Content>,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val pageable: Pageable,
    val size: Int,
    val sort: SortX,
    val totalElements: Int,
    val totalPages: Int
)
