/*
 * Turns an http(s) URI that contains a "[SIZE]" path segment into a URI that names concrete
 * dimensions. It returns null when the URI cannot be sized, so callers can fall back to the
 * original request. The query and fragment are kept, and only the path is rebuilt.
 */
package app.imageloader

import android.net.Uri
import coil.size.Dimension
import coil.size.Size

object SizedUrlResolver {

    /**
     * Schemes of the URLs that may carry a size segment.
     */
    private val SUPPORTED_SCHEMES = arrayOf("http", "https")
    /**
     * Matched as a whole decoded path segment, never as a substring.
     */
    private const val SIZE_PARAMETER = "[SIZE]"

    @JvmStatic
    fun resolveSizedUri(uri: Uri, size: Size): Uri? {
        // Make sure we're only modifying URIs that we know the structure of.
        if (uri.scheme !in SUPPORTED_SCHEMES) return null

        val pathSegments = uri.pathSegments.toMutableList()
        // indexOf finds only the first placeholder. Any later "[SIZE]" segments stay as they are.
        val sizeParameterIndex = pathSegments.indexOf(SIZE_PARAMETER)
        if (sizeParameterIndex < 0) return null

        // A pixel dimension becomes its number and an undefined one becomes "auto". For example,
        // 300 by Undefined yields "300-auto", and 200 by 150 yields "200-150".
        val widthSegment = when (val w = size.width) {
            is Dimension.Pixels -> w.px.toString()
            is Dimension.Undefined -> "auto"
        }
        val heightSegment = when (val h = size.height) {
            is Dimension.Pixels -> h.px.toString()
            is Dimension.Undefined -> "auto"
        }
        val sized = "$widthSegment-$heightSegment"

        pathSegments[sizeParameterIndex] = sized

        // Clearing the path and appending each decoded segment again re-encodes them, so the
        // bracket characters and the new size segment are written as valid path components.
        val uriBuilder = uri.buildUpon().path("")
        pathSegments.forEach(uriBuilder::appendPath)
        return uriBuilder.build()
    }
}
