/*
 * Client record decoded from JSON, where the "@id" and "@type" keys fill idPath and typePath.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class AuthorizedClient(
    @SerialName("@id") val idPath: String?,
    @SerialName("@type") val typePath: String?,
    val id: Int,
    val nom: String?
)
