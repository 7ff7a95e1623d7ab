package app.network

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks for JSON on every request. A request marked with the X-Food-Long-Operation header (account
 * creation uploads an avatar) gets longer timeouts; the marker itself is not sent.
 */
object RequestInterceptor : Interceptor {

    private const val LONG_OPERATION = "X-Food-Long-Operation"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder().header("Accept", "application/json")
        if (request.header(LONG_OPERATION) == null) return chain.proceed(builder.build())
        return chain
            .withReadTimeout(2, TimeUnit.MINUTES)
            .withWriteTimeout(2, TimeUnit.MINUTES)
            .proceed(builder.removeHeader(LONG_OPERATION).build())
    }
}
