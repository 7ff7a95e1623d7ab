/*
 * Adapts a Product for a list row. The title, cover image and parsed url Uri are all fixed at
 * construction. A click passes that Uri to the listener and does nothing when the url is null.
 */
package app.daldalor

import android.net.Uri
import app.design.listeners.DocumentViewModel
import app.imageloader.ImageSource
import app.article2.PhotoImages
import com.gardenor.food.daldaLor.DaldaLorViewModel
import com.gardenor.food.model.Product

class ProductItem(product: Product, listener: DaldaLorViewModel) : DocumentViewModel {

    /**
     * The DaldaLorViewModel is stored as a ClickListener, so that view model must implement this
     * interface.
     */
    private val listener: ClickListener = listener

    override val title: String = product.title

    private val imageUri: Uri? = product.url?.let(Uri::parse)

    private val image: ImageSource<*> = PhotoImages.toImageSource(product.cover)

    override fun getImageSource(): ImageSource<*> {
        return image
    }

    override fun onClick() {
        imageUri?.let(listener::onClick)
    }

    interface ClickListener {
        fun onClick(uri: Uri)
    }
}
