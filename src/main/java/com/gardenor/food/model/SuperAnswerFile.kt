/*
 * Describes one answer record for kotlinx.serialization; every property is required, so decoding
 * input that lacks any key fails.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuperAnswerFile(
    @SerialName("@id")
    val idPath: String,
    @SerialName("@type")
    val typePath: String,
    val answer: String,
    val authorAge: Int,
    val authorName: String,
    val authorized: Boolean,
    val favorite: Boolean,
    val id: Int,
    val moderation: Int,
    val path: String
)
