package com.gardenor.food.model

import android.os.Parcelable
import app.article2.Timestamped

/**
 * Parcelable so a channel can be passed through Bundles and Intents.
 */
interface AbstractBrandedChannel : IndexedFoodEntity, Parcelable, Timestamped {
    val title: String
    val icon: Photo
}
