/*
 * Emits the files as Success, then a finished state: Done when the list is empty, else Result.
 */
package imageresource

import androidx.lifecycle.LiveDataScope
import java.io.File

suspend fun LiveDataScope<ImageWorkState>.emitFiles(files: List<File>) {
    emit(ImageWorkState.Success(files))
    if (files.isEmpty()) {
        emit(ImageWorkState.Done)
    } else {
        emit(ImageWorkState.Result(files))
    }
}
