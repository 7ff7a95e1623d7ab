/*
 * Serializable record mapping "@id" and "@type" to idPath and typePath; id is a non-null Int.
 */
package com.gardenor.food.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Media(
    @SerialName("@id")
    val idPath: String?,
    @SerialName("@type")
    val typePath: String?,
    val id: Int,
    val type: String?,
    val url: String?,
)
