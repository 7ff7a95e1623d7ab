package imageloader

import app.imageloader.ImageSource

/** The image at [url], or the empty source when there is none. */
fun imageSourceOf(url: String?): ImageSource<*> = url?.let { ImageSource.UrlSource(it) } ?: ImageSource.EmptySource.EMPTY
