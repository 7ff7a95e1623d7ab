package com.gardenor.food.model

import android.os.Parcelable

/**
 * A thing a recipe needs: an equipment or an ingredient, with its label and picture.
 */
interface Tool : Parcelable {
    val label: String
    val image: Photo?
}
