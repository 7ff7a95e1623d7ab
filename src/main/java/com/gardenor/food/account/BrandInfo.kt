/*
 * Brand details. No property has a default, so under default Json settings every key must be
 * present when decoding, though nullable ones may be null.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class BrandInfo(
    @SerialName("@id") val idPath: String?,
    @SerialName("@type") val typePath: String?,
    val id: Int,
    val logo: String?,
    val logoPath: String?,
    val site: String?
)
