/*
 * Adds request, signature and server-error interceptors to an OkHttp builder; OkHttp runs them in
 * this order.
 */
package app.network

import android.content.Context
import okhttp3.OkHttpClient

class DefaultClientConfigurer : ClientConfigurer {
    override fun configure(builder: OkHttpClient.Builder, context: Context) =
        builder.apply {
            addInterceptor(RequestInterceptor)
            addInterceptor(SignatureInterceptor(context))
            addInterceptor(ServerErrorInterceptor)
        }
}
