package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.serialization.Polymorphic

/**
 * An item of a special page's part: a recipe, an article or a tag.
 */
@Polymorphic
interface PageContent : IndexedFoodEntity, Parcelable
