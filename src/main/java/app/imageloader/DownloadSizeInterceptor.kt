/*
 * Rewrites an image request's URL so that it asks the server for a specific size. The interceptor
 * reads the size from the request's "downloadSize" parameter, or from the size Coil resolved, and
 * hands it to SizedUrlResolver.
 */
package app.imageloader

import android.net.Uri
import androidx.core.net.toUri
import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Size

object DownloadSizeInterceptor : Interceptor {

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val data = request.data
        // A String is parsed into a Uri. Any other data type, such as a File, resource id or
        // Drawable, goes on unchanged.
        val uri = (data as? String)?.toUri() ?: (data as? Uri) ?: return chain.proceed(request)
        val requestBuilder = request.newBuilder()

        // An explicit size set by setDownloadSize takes priority over the size Coil measured for
        // the target.
        val size = request.parameters.value<Size>("downloadSize") ?: chain.size

        // A null result means the URL is not http(s) or has no size placeholder, so the original
        // request continues untouched.
        val sizedUri = SizedUrlResolver.resolveSizedUri(uri, size) ?: return chain.proceed(request)
        requestBuilder.data(sizedUri)
        return chain.proceed(requestBuilder.build())
    }
}
