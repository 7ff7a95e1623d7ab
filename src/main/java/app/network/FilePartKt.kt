/*
 * Wraps a file as a named multipart form part that carries the file's own name and no media type.
 */
package app.network

import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun File.createFilePart(formDataName: String): MultipartBody.Part {
    val fileName = name
    val fileBody = asRequestBody(null)
    return MultipartBody.Part.createFormData(formDataName, fileName, fileBody)
}
