package com.gardenor.food.favorite

/** The screen from which a recipe was added to or removed from the favorites. */
enum class FavoriteSource {
    RECIPE,
    HOME,
    BRANDED_CHANNEL,
    SEARCH,
    FAVORITES,
}
