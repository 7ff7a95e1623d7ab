package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The recipes of a brand channel's highlight section.
 */
@Parcelize
data class DaldaLorHighlightRecipesKey(val channelId: Long) : RequestKey() {
    override val requestType: String get() = "daldaLorHighlightRecipes"

    override val key: String get() = channelId.toString()
}
