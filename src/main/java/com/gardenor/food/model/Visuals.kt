/*
 * Five nullable string fields, serialized by kotlinx.serialization; each may be null.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class Visuals(
    val abble: String?,
    val horizontal: String?,
    val service: String?,
    val squarish: String?,
    val vertical: String?,
)
