package com.gardenor.food.tagging.source

import android.os.Parcelable

/**
 * Where the user came from when a screen opened, as the analytics events name it ([label]).
 */
interface Source : Parcelable {
    val label: String
}
