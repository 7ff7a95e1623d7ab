/*
 * A Retrofit request body with no bytes, zero length and a JSON MIME type.
 */
package com.garritia.tdg.helper

import java.io.OutputStream
import retrofit.mime.TypedOutput

object EmptyOutput: TypedOutput {
    override fun fileName() = null
    override fun writeTo(out: OutputStream) {}
    override fun length() = 0L
    override fun mimeType() = "application/json"
}
