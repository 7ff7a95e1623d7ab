package app.network

import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Rating
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultReceitasDoDiaPage
import kotlinx.serialization.Serializable
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The API of the recipes: a recipe and the lists around it (related recipes, comments, photos, the
 * recipes of the day), and what a member adds to one (comment, rating, photo, report).
 */
interface RecipeDataStore {

    /** The answer to a posted comment. */
    @Serializable
    class CommentResult(val comment: Comment)

    @GET("recipes/{id}")
    suspend fun fetchRecipe(@Path("id") id: Long): Recipe

    @GET("recipes/today")
    suspend fun fetchTodayRecipes(): ResultReceitasDoDiaPage

    /**
     * The path ends in recipes/<id>/related, whose expected server errors ServerErrorInterceptor
     * leaves out of its reports.
     */
    @GET("recipes/{id}/related")
    suspend fun fetchRelatedRecipes(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("nbPerPage") itemsPerPage: Int,
    ): ResultPage<LightRecipe>

    @GET("comments")
    suspend fun fetchComments(@Query("page") page: Int, @Query("recipe_id") recipeId: Long): ResultPage<Comment>

    @GET("recipes/{recipeId}/photos")
    suspend fun fetchPhotos(@Path("recipeId") recipeId: Long, @Query("page") page: Int): ResultPage<Photo>

    @Multipart
    @POST("users/{userId}/comments/{recipeId}")
    suspend fun postComment(
        @Path("recipeId") recipeId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
        @PlainText @Part("text") text: String,
    ): CommentResult

    /** Rating.None when the member has not rated the recipe. */
    @GET("users/{userId}/rates/{recipeId}")
    suspend fun fetchRating(
        @Path("recipeId") recipeId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): Rating

    @Multipart
    @POST("users/{userId}/rates/{recipeId}")
    suspend fun postRating(
        @Path("recipeId") recipeId: Long,
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
        @PlainText @Part("rate") rating: Int,
    )

    @Multipart
    @POST("comments/{commentId}/report")
    suspend fun reportComment(
        @Path("commentId") commentId: Long,
        @Query("user_id") userId: Long,
        @Query("user_token") userToken: String,
        @PlainText @Part("message") message: String,
    )

    /** file is a complete part, as built by createFilePart. */
    @Multipart
    @POST("recipes/{recipeId}/photos")
    suspend fun sendRecipeImage(
        @Path("recipeId") recipeId: Long,
        @Query("user_id") userId: Long,
        @Query("user_token") userToken: String,
        @Part file: MultipartBody.Part,
    ): Photo
}
