package com.gardenor.food.tagging.source

import android.os.Parcelable

/**
 * Where a content item was opened from: its label is the screen name that analytics reports (for
 * example "Recipe_from"). Travels in an item's navigation info, so it is parcelable.
 */
interface Source : Parcelable {
    val label: String
}
