/*
 * Suspending Retrofit declarations for fetching one article by id and one page of the articles
 * related to a given article.
 */
package app.network

import com.gardenor.food.model.Article
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ArticleApi {

    @GET("articles/{id}")
    suspend fun getArticle(@Path("id") id: Long): Article

    @GET("articles/{articleId}/related")
    suspend fun getRelatedArticles(
        @Path("articleId") articleId: Long,
        @Query("page") page: Int,
    ): ResultPage<LightArticle>
}
