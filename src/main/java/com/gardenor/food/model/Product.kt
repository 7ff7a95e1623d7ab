package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A product of a brand channel: its title, link and cover.
 */
@Parcelize
@Serializable
data class Product(
    val title: String,
    val url: String? = null,
    val cover: Photo? = null,
) : Parcelable
