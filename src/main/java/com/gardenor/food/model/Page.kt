package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A special page: its parts in order.
 */
@Parcelize
@Serializable(with = PageSerializer::class)
data class Page(val parts: List<PagePart>) : Parcelable
