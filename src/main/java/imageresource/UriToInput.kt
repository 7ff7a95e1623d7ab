/*
 * Wraps a URI as an ImageInput, usable as a plain function.
 */
package imageresource

import android.net.Uri

object UriToInput : (Uri) -> ImageInput {
    override fun invoke(uri: Uri): ImageInput = ImageInput.UriInput(uri)
}
