/*
 * Suspending Retrofit calls that read a user's favorite ids and add or remove one favorite. Each
 * is authenticated by the user id in the path and a user_token query parameter.
 */
package app.network

import com.gardenor.food.model.LongResultPage
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The API to retrieve the favorites item
 */
interface FavoritesApi {

    @GET("users/{userId}/favorites/ids")
    suspend fun getFavoriteIds(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): LongResultPage

    /**
     * Adding and removing use the same path and differ only in HTTP method; neither declares a
     * result.
     */
    @POST("users/{userId}/favorites/{recipeId}")
    suspend fun addFavorite(
        @Path("userId") userId: Long,
        @Path("recipeId") recipeId: Long,
        @Query("user_token") userToken: String,
    )

    @DELETE("users/{userId}/favorites/{recipeId}")
    suspend fun removeFavorite(
        @Path("userId") userId: Long,
        @Path("recipeId") recipeId: Long,
        @Query("user_token") userToken: String,
    )
}
