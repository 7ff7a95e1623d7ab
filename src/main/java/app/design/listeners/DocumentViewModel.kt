package app.design.listeners

import app.imageloader.ImageSource

/** What a document card shows and does: its title, its image, and what a tap on it opens. */
interface DocumentViewModel {
    val title: String?

    fun getImageSource(): ImageSource<*>

    fun onClick()
}
