/*
 * Serializable record mapping "@id" and "@type" to idPath and typePath; order and type are
 * non-null Ints, unlike the strings.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CampaignContent(
    @SerialName("@id")
    val idPath: String?,
    @SerialName("@type")
    val typePath: String?,
    val description: String?,
    val id: String?,
    val order: Int,
    val title: String?,
    val type: Int,
)
