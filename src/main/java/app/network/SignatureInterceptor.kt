/*
 * Signs every outgoing request. It adds client=mobile, a timestamp in epoch seconds, and a token
 * to the query. The token is the SHA-1 hex of the api_signature string resource followed by the
 * sorted, encoded query including client and ts. A boolean resource chooses the encoding style.
 * The same client and ts values that were hashed are the ones appended to the URL.
 */
package app.network

import android.content.Context
import com.google.common.collect.MultimapBuilder
import com.garritia.tdg.R
import com.gardenor.food.util.QueryEncoder
import java.time.Instant
import okhttp3.Interceptor
import okhttp3.Response
import okio.ByteString.Companion.encodeUtf8

class SignatureInterceptor(context: Context) : Interceptor {

    companion object

    private val apiSignature = context.getString(R.string.api_signature)
    private val useJsEncoding = context.resources.getBoolean(R.bool.use_js_encoding_for_signature)

    override fun intercept(chain: Interceptor.Chain): Response {
        val currentTimestamp = Instant.now().epochSecond
        val timestamp = currentTimestamp.toString()

        // Intercept request
        val request = chain.request()
        val url = request.url

        // Create a sorted map of the current parameters (like ?param1=2&param2=abc = {param1=2, param2=abc})
        val queryParams = MultimapBuilder.treeKeys().arrayListValues().build<String, String?>()
        url.queryParameterNames.forEach {
            queryParams.putAll(it, url.queryParameterValues(it))
        }

        queryParams.put("client", "mobile")
        queryParams.put("ts", timestamp)

        val encoder = QueryEncoder(useJsEncoding)
        val encodedQuery = encoder.builder
        for ((name, value) in queryParams.entries()) {
            if (encodedQuery.isNotEmpty()) {
                encodedQuery.append('&')
            }
            encoder.appendEncoded(encodedQuery, name)
            // A parameter without a value is written as its bare name, with no '='.
            if (value != null) {
                encoder.appendEncoded(encodedQuery.append('='), value)
            }
        }
        val queryString = encodedQuery.toString()

        val token = (apiSignature + queryString)
            .encodeUtf8()
            .sha1()
            .hex()

        val newRequest = request.newBuilder()
            .url(
                url.newBuilder()
                    .addQueryParameter("client", "mobile")
                    .addQueryParameter("ts", timestamp)
                    .addQueryParameter("token", token)
                    .build()
            )
            .build()
        return chain.proceed(newRequest)
    }
}
