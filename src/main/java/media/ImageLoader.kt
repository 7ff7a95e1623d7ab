package media

import android.content.Context
import android.net.Uri
import coil.imageLoader
import coil.request.ImageRequest

/** Loads a picked picture through the app's shared image loader, so it is in its cache when shown. */
class ImageLoader {

    fun loadImage(context: Context, uri: Uri) {
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(uri).build())
    }

    class MediaLoader {

        fun getLoader(): ImageLoader = ImageLoader()
    }
}
