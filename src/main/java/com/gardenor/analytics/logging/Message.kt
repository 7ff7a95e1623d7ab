/*
 * Serializable analytics log record with a required type, optional text fields and three lists of
 * key-value pairs, each pair encoded by KeyValuePairSerializer; two lists use different JSON
 * names.
 */
package com.gardenor.analytics.logging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.KeyValuePairSerializer

/**
 * Every field except type has a default, so input may omit them; missing lists become empty.
 */
@Serializable
data class Message(
    val type: String,
    val screen: String? = null,
    val category: String? = null,
    val action: String? = null,
    val label: String? = null,
    @SerialName("customDim")
    val dimens: List<@Serializable(with = KeyValuePairSerializer::class) Pair<String, String?>> = emptyList(),
    @SerialName("customMetric")
    val metrics: List<@Serializable(with = KeyValuePairSerializer::class) Pair<String, String?>> = emptyList(),
    val attributes: List<@Serializable(with = KeyValuePairSerializer::class) Pair<String, String?>> = emptyList(),
)
