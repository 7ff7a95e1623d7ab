/*
 * Retrofit declarations for favorite (bookmark) recipes. Methods returning a value run
 * synchronously; those taking a Callback return void and deliver their result asynchronously.
 */
package com.garritia.tdg.data.services;

import com.google.gson.JsonElement;
import com.garritia.tdg.data.models.Favorite;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FavoriteService {

    @GET("/api/v2/users/{id}/favorite_recipes")
    Favorite getFavoritesRecipesV2(@Path("id") int userID,
                                   @Query("page") int page);

    /**
     * Overload of the paged call that also sends a limit query parameter.
     */
    @GET("/api/v2/users/{id}/favorite_recipes")
    Favorite getFavoritesRecipesV2(@Path("id") int userID,
                                   @Query("page") int page,
                                   @Query("limit") int limit);

    @GET("/api/recipes/{recipeId}/bookmark.json")
    JsonElement isRecipeFavorited(@Path("recipeId") int id);

    /**
     * Synchronous bookmark; the user id is sent as the raw request body string.
     */
    @POST("/api/recipes/{recipeId}/bookmark")
    JsonElement favoriteRecipe(@Path("recipeId") int recipeId,
                               @Body String idUser);

    @POST("/api/recipes/{recipeId}/bookmark")
    void favoriteRecipeAsync(@Path("recipeId") int recipeId,
                             @Body String idUser, Callback<JsonElement> callback);

    /**
     * Returns the response directly, so it runs synchronously; the Callback form is
     * unFavoriteRecipe below.
     */
    @POST("/api/recipes/{recipeId}/bookmark/destroy")
    JsonElement unFavoriteRecipeAsync(@Path("recipeId") int recipeId,
                                      @Body String idUser);

    /**
     * Asynchronous form of the unbookmark POST; the result arrives in callback.
     */
    @POST("/api/recipes/{recipeId}/bookmark/destroy")
    void unFavoriteRecipe(@Path("recipeId") int recipeId,
                          @Body String idUser, Callback<JsonElement> callback);
}
