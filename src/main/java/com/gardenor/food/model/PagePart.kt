package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One labelled row of a special page, with its items and its call-to-action tags.
 */
@Parcelize
@Serializable
data class PagePart(
    val label: String,
    val items: List<PageContent> = emptyList(),
    val cta: List<Tag> = emptyList(),
) : Parcelable {
    /** The tags among the items. */
    val tags: List<Tag> get() = items.filterIsInstance<Tag>()
}
