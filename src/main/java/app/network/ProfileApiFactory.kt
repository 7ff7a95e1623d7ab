package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ProfileApiFactory : yv.a_2 {

    fun createProfileApi(converter: ApiConverterFactory): ProfileApi {
        // Fixed base URL and a bare client: no configurers, so requests carry no signature
        // parameters.
        return Retrofit.Builder()
            .baseUrl("https://appprofile.example/api/")
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(LoggingInterceptor(0).apply { level = 1 })
                    .build()
            )
            .addConverterFactory(converter)
            .validateEagerly(false)
            .build()
            .create(ProfileApi::class.java)
    }
}
