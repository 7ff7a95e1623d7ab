/*
 * Exposes one ImageLoader to classes that need to load images.
 */
package app.imageloader

import coil.ImageLoader

interface ImageLoaderProvider {

    val imageLoader: ImageLoader
}
