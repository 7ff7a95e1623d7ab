/*
 * Holds two sort flags that kotlinx.serialization encodes and decodes.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class SortX(
    val sorted: Boolean,
    val unsorted: Boolean
)
