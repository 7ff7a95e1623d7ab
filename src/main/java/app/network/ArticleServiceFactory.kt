package app.network

import android.content.Context
import com.google.common.collect.o2_2
import com.garritia.tdg.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ArticleServiceFactory : yv.a_2 {

    fun createArticleService(
        context: Context,
        converter: ApiConverterFactory,
        configurers: o2_2<ClientConfigurer>,
    ): ArticleApi {
        // Configurers run in list order on one builder; the logging interceptor is added after all
        // of theirs.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(
                configurers
                    .fold(OkHttpClient.Builder()) { builder, configurer -> configurer.configure(builder, context) }
                    .addInterceptor(LoggingInterceptor(0).apply { level = 1 })
                    .build()
            )
            .addConverterFactory(PlainTextConverterFactory)
            .addConverterFactory(converter)
            .validateEagerly(false)
            .build()
            .create(ArticleApi::class.java)
    }
}
