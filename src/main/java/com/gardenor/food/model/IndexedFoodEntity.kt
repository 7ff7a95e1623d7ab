package com.gardenor.food.model

/**
 * A content item of the app, known by its id across screens, lists and the offline cache.
 */
interface IndexedFoodEntity {
    val id: Long
}
