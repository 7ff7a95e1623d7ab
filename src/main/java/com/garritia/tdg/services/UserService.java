/*
 * Retrofit interface for sign-in, sign-out, registration and password recovery. Every method takes
 * a Callback, so each request runs asynchronously.
 */
package com.garritia.tdg.services;

import com.google.gson.JsonObject;
import com.garritia.tdg.models.User;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserService {

    @POST("/api/v2/users/sessions")
    void loginUser(@Body JsonObject body, Callback<User> callback);

    /**
     * This overload sends the access token as a query parameter and a plain String body to the
     * same session endpoint.
     */
    @POST("/api/v2/users/sessions")
    void loginUser(@Query("access_token") String accessToken,
                   @Body String type,
                   Callback<User> callback);

    /**
     * Same endpoint as the token login, but the body is a JsonObject.
     */
    @POST("/api/v2/users/sessions")
    void loginUserGoogle(@Query("access_token") String accessToken,
                   @Body JsonObject type,
                   Callback<User> callback);

    /**
     * Deletes the session whose id is placed in the path, and the callback receives the response
     * as a String.
     */
    @DELETE("/api/v2/users/sessions/{id}")
    void logoutUser(@Path("id") int id, Callback<String> callback);

    @POST("/api/v2/users.json")
    void createUser(@Body JsonObject body, Callback<User> callback);

    /**
     * Posts to a php path outside /api on the same host.
     */
    @POST("/includes/ajax/usuarios/reenviar-senha.php")
    void sendEmailToRecoveryPassword(@Body JsonObject body, Callback<JsonObject> callback);

    @POST("/users/update_password_to_recovery")
    void recoverPassword(@Body JsonObject body, Callback<JsonObject> callback);
}
