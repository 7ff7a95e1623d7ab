package integration

import android.content.Context
import app.network.ApiConverterFactory
import app.network.ClientConfigurer
import app.network.DaldaLorApi
import app.network.PlainTextConverterFactory
import com.garritia.tdg.R
import com.google.common.collect.ImmutableSet
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * The brand channels' API, on the app's host, built like the article service: the client
 * configurers in order, then the logging interceptor.
 */
object BrandChannelApiFactory {
    @JvmStatic
    fun create(
        context: Context,
        converter: ApiConverterFactory,
        configurers: ImmutableSet<ClientConfigurer>,
    ): DaldaLorApi = Retrofit.Builder()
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
        .create(DaldaLorApi::class.java)
}
