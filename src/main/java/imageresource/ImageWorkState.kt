/*
 * Observable states of an image processing job; finished is true only for Done, Result and Error.
 */
package imageresource

import androidx.work.Data
import androidx.work.WorkInfo
import java.io.File

sealed class ImageWorkState(val finished: Boolean) {
    object Empty : ImageWorkState(finished = false)

    /**
     * Not finished; emitFiles follows it with Done or Result.
     */
    data class Success(val files: List<File>) : ImageWorkState(finished = false)

    object Done : ImageWorkState(finished = true)

    data class Result(val files: List<File>) : ImageWorkState(finished = true)

    data class Error(val errorState: WorkInfo.State, val outputData: Data) : ImageWorkState(finished = true) {

        /**
         * Absent keys, or values of another type, give empty arrays here and below.
         */
        val files: Array<String> = (outputData.keyValueMap["com.gardenor.core.util.image.outputFilePaths"] as? Array<String>) ?: emptyArray()

        val errorCodes: IntArray = (outputData.keyValueMap["errorCode"] as? Array<Int>)?.toIntArray()
            ?: IntArray(0)
    }
}
