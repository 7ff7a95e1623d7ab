/*
 * Builds Retrofit services against the host read from the api_host string resource. The OkHttp
 * builder is passed through each configurer in the set's iteration order, and a basic logging
 * interceptor is added last. Plain-text conversion is tried before the given converter.
 */
package app.network

import android.content.Context
import com.google.common.collect.ImmutableSet
import com.garritia.tdg.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object ArticleServiceFactory {

    fun createArticleService(
        context: Context,
        converter: ApiConverterFactory,
        configurers: ImmutableSet<ClientConfigurer>,
    ): ArticleApi = createService(context, converter, configurers, ArticleApi::class.java)

    /** A service of the app's host, built as the article service is. */
    fun <T> createService(
        context: Context,
        converter: ApiConverterFactory,
        configurers: ImmutableSet<ClientConfigurer>,
        service: Class<T>,
    ): T {
        // Logging is added after the configurers' interceptors, so it logs each request after they
        // have changed it. With validateEagerly(false), service methods are only checked when
        // first called.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(
                configurers
                    .fold(OkHttpClient.Builder()) { builder, configurer -> configurer.configure(builder, context) }
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                    .build()
            )
            .addConverterFactory(PlainTextConverterFactory)
            .addConverterFactory(converter)
            .validateEagerly(false)
            .build()
            .create(service)
    }
}
