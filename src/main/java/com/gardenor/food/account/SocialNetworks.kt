/*
 * Holds four optional social network strings; each defaults to null, so missing JSON keys still
 * decode.
 */
package com.gardenor.food.account

import kotlinx.serialization.Serializable

@Serializable
data class SocialNetworks(
    val facebook: String? = null,
    val instagram: String? = null,
    val pinterest: String? = null,
    val twitter: String? = null
)
