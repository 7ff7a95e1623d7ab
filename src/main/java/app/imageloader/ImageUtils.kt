/*
 * Holds helpers for image requests and views. One attaches a download width that
 * DownloadSizeInterceptor reads; the other fetches the app-wide ImageLoader through a Hilt entry
 * point.
 */
package app.imageloader

import android.view.View
import app.food.AppDependencies
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size
import dagger.hilt.android.EntryPointAccessors

internal fun ImageRequest.Builder.setDownloadSize(width: Int) {
    val downloadWidth: Dimension = Dimension.Pixels(width)
    val downloadHeight: Dimension = Dimension.Undefined
    // For a width of 300 this gives Size(Pixels(300), Undefined), which SizedUrlResolver writes as
    // "300-auto".
    val size = if (downloadWidth is Dimension.Undefined) Size.ORIGINAL else Size(downloadWidth, downloadHeight)

    // Passed as the parameter's memory-cache key, so requests that differ only in download width
    // get separate memory-cache entries.
    val fieldFilterString = "downloadSize:$downloadWidth:$downloadHeight"

    setParameter("downloadSize", size, fieldFilterString)
}

/**
 * Each read queries the application's Hilt entry point again. The loader is not cached on the
 * view.
 */
val View.imageLoader: ImageLoader
    get() {
        return EntryPointAccessors.fromApplication(context, AppDependencies::class.java).getImageLoader()
    }
