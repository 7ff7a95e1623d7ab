package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One part of an article: a block of text, a recipe or photos. Read and written through
 * ArticlePartSerializer, which parses the content.
 */
@Parcelize
data class ArticlePart(
    val id: Long,
    val content: ArticlePartContent? = null,
    val recipe: LightRecipe? = null,
    val photos: List<Photo> = emptyList(),
    val title: String? = null,
) : Parcelable
