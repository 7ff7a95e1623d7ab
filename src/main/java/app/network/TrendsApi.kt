/*
 * Suspending Retrofit call that fetches the trends page of light articles.
 */
package app.network

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultTrendsPage
import retrofit2.http.GET

interface TrendsApi {

    @GET("trends")
    suspend fun getTrends(): ResultTrendsPage<LightArticle>
}
