/*
 * Holds a mission type decoded with kotlinx.serialization, with the JSON keys "@id" and "@type"
 * mapped to idPath and typePath.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissionType(
    @SerialName("@id")
    val idPath: String?,
    @SerialName("@type")
    val typePath: String?,
    val id: Int,
    val type: String?,
    val typeName: String?
)
