package app.network

import com.gardenor.food.model.AppProfile
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The API of the app profile service
 */
interface ProfileApi {

    /**
     * id fills the path segment and the token travels as a query parameter.
     */
    @GET("app/{id}/config")
    suspend fun getAppProfile(@Path("id") id: Int, @Query("token") token: String): AppProfile
}
