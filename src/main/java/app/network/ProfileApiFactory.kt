package app.network

import android.content.Context
import com.garritia.tdg.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object ProfileApiFactory {

    fun createProfileApi(context: Context, converter: ApiConverterFactory): ProfileApi {
        // The profile service's own base URL and a bare client: no configurers, so requests carry
        // no signature parameters.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.app_profile_host))
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
                    .build()
            )
            .addConverterFactory(converter)
            .validateEagerly(false)
            .build()
            .create(ProfileApi::class.java)
    }
}
