package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.serialization.Polymorphic

/**
 * An item listed under a tag: a recipe or an article.
 */
@Polymorphic
interface TagContent : IndexedFoodEntity, Parcelable
