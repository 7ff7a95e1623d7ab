package com.gardenor.food.model

import java.time.Instant
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A brand channel as the channel list and the search suggestions show it.
 */
@Parcelize
@Serializable
@SerialName("brandChannel")
data class DaldaLor(
    @SerialName("@id")
    override val id: Long,
    override val title: String? = null,
    override val icon: Photo? = null,
    val cover: Photo? = null,
    @Transient
    override val savedTimestamp: Instant? = null,
) : AbstractBrandedChannel, SearchCategory
