package app.network

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The search API. params holds the search parameters by key ("q" the terms, "sort", and the
 * filters), a parameter of several values as one comma-separated value; isFresh asks the server to
 * bypass its cache.
 */
interface SearchApi {

    @GET("search/recipes")
    suspend fun search(
        @QueryMap params: Map<String, String>,
        @Query("fresh") isFresh: Boolean,
        @Query("page") page: Int,
        @Query("nbPerPage") pageSize: Int,
    ): ResultPage<LightRecipe>

    @GET("search/articles")
    suspend fun searchArticles(
        @QueryMap params: Map<String, String>,
        @Query("fresh") isFresh: Boolean,
        @Query("page") page: Int,
        @Query("nbPerPage") pageSize: Int,
    ): ResultPage<LightArticle>

    /** The categories of the search page: search terms and brand channels. */
    @GET("search/categories")
    suspend fun searchCategories(): ResultPage<SearchCategory>
}
