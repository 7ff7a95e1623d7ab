/*
 * Holds the state for binding a photo header page: the photo's image source and an optional view
 * model.
 */
package com.gardenor.food.recipe.full.header

import app.article2.toImageSource

class HeaderPhotoState(item: HeaderItem.PhotoItem, viewModel: HeaderViewModel?) {
    val viewModel = viewModel
    val imageSource = item.photo.toImageSource()
}
