/*
 * Retrofit interface that POSTs a list of hits as the request body to a URL given with each call.
 */
package analytics.hits

import com.gardenor.analytics.logging.Hit

import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface HitService {
    @POST
    fun sendHits(
        @Url url: HttpUrl,
        @Body hits: List<Hit>,
    ): Call<Unit>
}
