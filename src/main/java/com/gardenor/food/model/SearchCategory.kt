package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.serialization.Polymorphic

/**
 * A tile of the search suggestions page: a set of search terms or a brand channel.
 */
@Polymorphic
sealed interface SearchCategory : Parcelable {
    val title: String?
    val icon: Photo?
}
