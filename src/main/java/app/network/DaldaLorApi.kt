/*
 * Suspending Retrofit declarations for brand channel content. They cover the channel list, one
 * channel's details, and paged products, articles and recipes within a section or category of a
 * channel.
 */
package app.network

import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The API to retrieve brand channel content
 */
interface DaldaLorApi {

    @GET("brand-channels")
    suspend fun getBrandChannels(): ResultPage<DaldaLor>

    @GET("brand-channels/{id}")
    suspend fun getDaldaLor(@Path("id") id: Long): DetailedDaldaLor

    /**
     * Page number and page size go in the page and nbPerPage query parameters; the article and
     * recipe calls use the same pair.
     */
    @GET("brand-channels/{channelId}/products/{sectionId}")
    suspend fun getDaldaLorProducts(
        @Path("channelId") channelId: Long,
        @Path("sectionId") sectionId: Long,
        @Query("page") page: Int,
        @Query("nbPerPage") itemsPerPage: Int,
    ): ResultPage<Product>


    @GET("brand-channels/{channelId}/articles/{sectionId}")
    suspend fun getDaldaLorArticles(
        @Path("channelId") channelId: Long,
        @Path("sectionId") sectionId: Long,
        @Query("page") page: Int,
        @Query("nbPerPage") itemsPerPage: Int,
    ): ResultPage<LightArticle>

    /**
     * The category id is a nullable String, unlike the Long section ids of the other two paged
     * calls.
     */
    @GET("brand-channels/{channelId}/recipes/{categoryId}")
    suspend fun getDaldaLorRecipes(
        @Path("channelId") channelId: Long,
        @Path("categoryId") categoryId: String?,
        @Query("page") page: Int,
        @Query("nbPerPage") itemsPerPage: Int,
    ): ResultPage<LightRecipe>
}
