/*
 * Retrofit declarations for account actions: sign-up, several login variants, logout and the two
 * password recovery steps. Each method takes a Callback and returns void, so every call runs
 * asynchronously.
 */
package com.garritia.tdg.data.services;

import com.google.gson.JsonObject;
import com.garritia.tdg.data.models.LoginResult;
import com.garritia.tdg.data.models.User;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserService {

    @POST("/api/v2/users.json")
    void createUser(@Body JsonObject jsonObject, Callback<User> callback);

    @POST("/api/v2/users/sessions")
    void loginUser(@Body JsonObject jsonObject, Callback<User> callback);

    /**
     * Overload that sends the access token as a query parameter and a plain string as the request
     * body to the same sessions endpoint.
     */
    @POST("/api/v2/users/sessions")
    void loginUser(
            @Query("access_token") String token,
            @Body String fbAppId,
            Callback<User> callback);

    @POST("/api/v2/users/sessions")
    void loginUserGoogle2(@Query("access_token") String token,
                              @Body JsonObject jsonObject,
                              Callback<User> callback);

    /**
     * Unlike the sessions logins, this posts to the v3 auth endpoint and parses the response as
     * LoginResult rather than User.
     */
    @POST("/api/v3/auth")
    void loginUserGoogle(@Body JsonObject jsonObject,
                      Callback<LoginResult> callback);

    @DELETE("/api/v2/users/sessions/{id}")
    void logoutUser(@Path("id") int userId, Callback<String> callback);

    @POST("/includes/ajax/usuarios/reenviar-senha.php")
    void sendEmailToRecoveryPassword(@Body JsonObject jsonObject, Callback<JsonObject> callback);

    @POST("/users/update_password_to_recovery")
    void recoverPassword(@Body JsonObject jsonObject, Callback<JsonObject> callback);
}
