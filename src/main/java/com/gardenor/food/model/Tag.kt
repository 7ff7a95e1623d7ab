package com.gardenor.food.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A tag (theme) with its cover and the recipes and articles listed under it.
 */
@Parcelize
@Serializable
@SerialName("tag")
data class Tag(
    @SerialName("@id")
    override val id: Long,
    val slug: String,
    val title: String,
    val url: String? = null,
    val cover: Photo? = null,
    val items: List<TagContent> = emptyList(),
) : PageContent
