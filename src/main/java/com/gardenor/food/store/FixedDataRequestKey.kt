package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * A list with one fixed content (the recipes of the day, the latest articles, the brand channels),
 * stored as its single page.
 */
@Parcelize
data class FixedDataRequestKey(
    val type: String,
    val pageNumber: Int = 0,
    val pageSize: Int = 20,
) : RequestKey() {
    override val requestType: String get() = type
}
