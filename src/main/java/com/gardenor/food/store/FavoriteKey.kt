package com.gardenor.food.store

import kotlinx.parcelize.Parcelize

/**
 * The member's favorite recipes, all of them or those of one section (position).
 */
@Parcelize
data class FavoriteKey(val position: Int?) : RequestKey() {
    override val requestType: String get() = "favorites"

    override val key: String get() = position?.toString() ?: ""
}
