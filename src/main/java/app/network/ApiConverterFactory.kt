/*
 * Hands every body conversion to the kotlinx.serialization converter factory, built once from the
 * given Json.
 */
package app.network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads and writes the API's JSON with the app's Json instance (its serializers and settings).
 */
class ApiConverterFactory(json: Json) : Converter.Factory() {

    /**
     * The media type given here becomes the Content-Type of every request body this factory
     * writes.
     */
    private val delegate = json.asConverterFactory("application/json".toMediaType())

    /**
     * The delegate's result is returned as is, including null.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        delegate.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? = delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
