/*
 * The two image sources a job can process: a content URI or a file.
 */
package imageresource

import android.net.Uri
import java.io.File

sealed class ImageInput {

    class UriInput(val uri: Uri) : ImageInput()

    class FileInput(val file: File) : ImageInput()
}
