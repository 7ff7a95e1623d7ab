/*
 * Suspending Retrofit declarations for user accounts: sign-in and sign-up by email, Facebook or
 * Google, password reset, newsletter subscription, account deletion, and reading a user's profile,
 * rates, recipes, comments and medias. Calls on an existing account pass the user id in the path
 * and a user_token query parameter. Sign-in and sign-up calls send multipart forms whose text
 * parts are marked PlainText.
 */
package app.network

import com.gardenor.food.model.AuthResponse
import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NewsletterStatus
import com.gardenor.food.model.Note
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The API to update and retrieve the user informations
 */
interface UserApi {

    /**
     * Returns the Retrofit Response rather than the body, so a non-2xx answer arrives as a value
     * with its status and headers instead of throwing HttpException.
     */
    @Multipart
    @POST("users/auth")
    suspend fun authWithEmail(
        @PlainText @Part("email") email: String, @PlainText @Part("password") password: String,
    ): Response<AuthResponse>

    @GET("users/{userId}")
    suspend fun getUser(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): User

    @GET("users/{userId}/rates")
    suspend fun getUserRates(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): ResultPage<Note>

    @Multipart
    @POST("users/auth/facebook")
    suspend fun authWithFacebook(@PlainText @Part("access_token") accessToken: String): Response<AuthResponse>

    @Multipart
    @POST("users/auth/google")
    suspend fun authWithGoogle(@PlainText @Part("auth_code") authCode: String): Response<AuthResponse>

    /**
     * Sends only the email; no result is declared.
     */
    @Multipart
    @POST("users/password/reset")
    suspend fun resetPassword(@PlainText @Part("email") email: String)

    @GET("users/{userId}/recipes")
    suspend fun getUserRecipes(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): ResultPage<LightRecipe>

    /**
     * Subscribing, reading the status and unsubscribing share the users/{userId}/newsletter path
     * and differ only by POST, GET and DELETE.
     */
    @POST("users/{userId}/newsletter")
    suspend fun subscribeNewsletter(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    )

    @GET("users/{userId}/newsletter")
    suspend fun getNewsletterStatus(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): NewsletterStatus


    @DELETE("users/{userId}/newsletter")
    suspend fun deleteNewsletter(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    )

    /**
     * Deletes the account itself, whereas deleteNewsletter only ends the subscription.
     */
    @DELETE("users/{userId}")
    suspend fun deleteUser(@Path("userId") userId: Long, @Query("user_token") userToken: String)

    @GET("users/{userId}/comments")
    suspend fun getUserComments(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): ResultPage<Comment>


    @GET("users/{userId}/medias")
    suspend fun getUserMedias(
        @Path("userId") userId: Long,
        @Query("user_token") userToken: String,
    ): ResultPage<UserPhoto>

    /**
     * Adds two fixed headers, X-Food-Long-Operation and X-Recaptcha-Client, to every account
     * creation request.
     */
    @Headers(
        "X-Food-Long-Operation: true",
        "X-Recaptcha-Client: android"
    )
    /**
     * The avatar part is nullable and carries its own field name, for example one built by
     * File.createFilePart. The newsletter flag is sent as a plain-text part.
     */
    @Multipart
    @POST("users/create")
    suspend fun createAccount(
        @PlainText @Part("email") email: String,
        @PlainText @Part("password") password: String,
        @PlainText @Part("nickname") nickname: String,
        @PlainText @Part("recaptchaToken") recaptchaToken: String,
        @Part avatar: MultipartBody.Part?,
        @PlainText @Part("newsletter") suscribeNewsletter: Boolean,
    ): Response<AuthResponse>

    /**
     * Google and Facebook sign-up send the provider credential plus the newsletter choice,
     * alongside the sign-in calls at users/auth/google and users/auth/facebook.
     */
    @Multipart
    @POST("users/create/google")
    suspend fun createWithGoogle(
        @PlainText @Part("auth_code") authCode: String,
        @PlainText @Part("newsletter") subscribeNewsletter: Boolean,
    ): Response<AuthResponse>


    @Multipart
    @POST("users/create/facebook")
    suspend fun createWithFacebook(
        @PlainText @Part("access_token") accessToken: String,
        @PlainText @Part("newsletter") subscribeNewsletter: Boolean,
    ): Response<AuthResponse>
}
