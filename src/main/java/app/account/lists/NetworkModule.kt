/*
 * Provides the objects the rest of the app gets by injection: the recipe DAO taken from the
 * database, a list holder of sample articles, and the Retrofit service for the trends API. The
 * Retrofit path builds one OkHttp client by passing a builder through every configurer in set
 * order. It then appends logging and registers two converter factories before creating the
 * service.
 */
package app.account.lists

import android.content.Context
import app.network.ApiConverterFactory
import app.network.PlainTextConverterFactory
import app.network.ClientConfigurer
import app.network.TrendsApi
import com.google.common.collect.ImmutableSet
import com.garritia.tdg.R
import com.gardenor.food.db.Database
import com.gardenor.food.debug.sampleArticles
import app.articles2.DaldaLorDao
import holders.ListHolder
import dagger.internal.Preconditions
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object NetworkModule {
  @JvmStatic
  fun provideDao(database: Database): DaldaLorDao {
    val product = database.productDao()
    // Fails at once if the database hands back null, instead of injecting a null DAO.
    Preconditions.checkNotNullFromProvides(product)
    return product
  }

  @JvmStatic
  fun provideDebugList(): ListHolder<*> = ListHolder(sampleArticles)

  @JvmStatic
  fun provideRetrofit(
      context: Context,
      converterFactory: ApiConverterFactory,
      clientConfigurers: ImmutableSet<ClientConfigurer>,
  ): TrendsApi {
    val retrofitBuilder = Retrofit.Builder()
    retrofitBuilder.baseUrl(context.getString(R.string.api_host))
    var clientBuilder = OkHttpClient.Builder()
    val all = clientConfigurers.iterator()
    while (all.hasNext()) {
      // Each configurer gets the builder the previous one returned and may return a different one,
      // so the last builder returned is the one that gets built.
      clientBuilder = all.next().configure(clientBuilder, context)
    }
    val interceptor = HttpLoggingInterceptor()
    interceptor.level = HttpLoggingInterceptor.Level.BASIC
    // Added after all configurers have run, so logging comes after any interceptors they added.
    clientBuilder.addInterceptor(interceptor)
    retrofitBuilder.client(clientBuilder.build())
    // Retrofit asks converter factories in the order they were added, so the plain-text factory
    // gets the first chance at each type and the injected factory handles what it declines.
    retrofitBuilder.addConverterFactory(PlainTextConverterFactory)
    retrofitBuilder.addConverterFactory(converterFactory)
    // Service methods are checked on their first call rather than when the service is created.
    retrofitBuilder.validateEagerly(false)
    val retrofit = retrofitBuilder.build()
    val service = retrofit.create(TrendsApi::class.java)
    Preconditions.checkNotNullFromProvides(service)
    return service
  }
}
