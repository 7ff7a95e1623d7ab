package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.serialization.Polymorphic

/**
 * An item of a brand channel's highlight section: a recipe or a document.
 */
@Polymorphic
sealed interface HighlightContent : IndexedFoodEntity, Parcelable
