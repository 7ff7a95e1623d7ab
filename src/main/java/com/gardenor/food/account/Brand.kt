/*
 * Brand record: "@id" and "@type" map to idPath and typePath, and brandInfo holds a nested
 * BrandInfo object.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class Brand(
    @SerialName("@id") val idPath: String?,
    @SerialName("@type") val typePath: String?,
    val brandInfo: BrandInfo?,
    val id: Int,
    val name: String?
)
