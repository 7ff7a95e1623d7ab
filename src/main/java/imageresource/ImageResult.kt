/*
 * Per-file outcome: a produced file, or the source file with an error code and a cause.
 */
package imageresource

import java.io.File

sealed class ImageResult {
    data class Success(
        val file: File
    ) : ImageResult()

    data class Error(
        val originFile: File,
        val code: Int,
        val error: Throwable?
    ) : ImageResult()
}
