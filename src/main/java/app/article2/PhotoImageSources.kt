package app.article2

import app.imageloader.ImageSource
import com.gardenor.food.model.Photo

/** The image of a photo for the image loader (PhotoImages.toImageSource): no photo gives the empty source. */
fun Photo?.toImageSource(): ImageSource<*> = PhotoImages.toImageSource(this)
