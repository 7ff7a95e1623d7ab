package app.network

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object ProfileApiFactory {

    fun createProfileApi(converter: ApiConverterFactory): ProfileApi {
        // Fixed base URL and a bare client: no configurers, so requests carry no signature
        // parameters.
        return Retrofit.Builder()
            .baseUrl("https://appprofile.example/api/")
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
