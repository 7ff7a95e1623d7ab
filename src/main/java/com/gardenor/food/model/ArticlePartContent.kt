package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * The HTML of an article part with the length of its visible text.
 */
@Parcelize
@Serializable
data class ArticlePartContent(val text: String, val length: Int) : Parcelable
