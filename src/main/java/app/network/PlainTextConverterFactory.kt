/*
 * Turns each parameter marked @PlainText into a text/plain UTF-8 body from its toString(). For
 * example, a rating of 4 is sent as the body "4".
 */
package app.network

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Writes the parameters annotated @PlainText as text/plain bodies; the others go to the next factory.
 */
object PlainTextConverterFactory : Converter.Factory() {

    private val textType = "text/plain; charset=utf-8".toMediaType()

    /**
     * Retrofit asks factories in the order they were added, so this one has to come before the
     * JSON factory to get the annotated parts first.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        if (parameterAnnotations.any { it is PlainText }) Converter<Any, RequestBody> { it.toString().toRequestBody(textType) }
        else null
}
