/*
 * Retrofit interface for checking, adding and removing a recipe bookmark and for listing a user's
 * favorites page by page. Methods that return a value block the calling thread, and methods with a
 * Callback run asynchronously.
 */
package com.garritia.tdg.services;

import com.google.gson.JsonElement;
import com.garritia.tdg.models.Favorite;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface FavoriteService {

    /**
     * Returns the raw JSON bookmark state, leaving the caller to interpret its fields.
     */
    @GET("/api/recipes/{recipeId}/bookmark.json")
    public JsonElement isRecipeFavorited(@Path("recipeId") int recipeId);

    /**
     * The access token is sent as the request body through the configured converter, not as a
     * query parameter.
     */
    @POST("/api/recipes/{recipeId}/bookmark")
    public JsonElement favoriteRecipe(@Path("recipeId") int recipeId, @Body String accessToken);

    /**
     * Same endpoint and body as favoriteRecipe, but the result or failure is delivered to the
     * callback.
     */
    @POST("/api/recipes/{recipeId}/bookmark")
    public void favoriteRecipeAsync(@Path("recipeId") int recipeId, @Body String accessToken, Callback<JsonElement> callback);

    /**
     * This call has no Callback and returns JsonElement, so it blocks the calling thread despite
     * its name; unFavoriteRecipe is the callback form of the same endpoint.
     */
    @POST("/api/recipes/{recipeId}/bookmark/destroy")
    public JsonElement unFavoriteRecipeAsync(@Path("recipeId") int recipeId, @Body String accessToken);

    @GET("/api/v2/users/{id}/favorite_recipes")
    public Favorite getFavoritesRecipesV2(@Path("id") int id, @Query("page") int page);

    /**
     * Overload that also sends a limit query parameter to control the page size.
     */
    @GET("/api/v2/users/{id}/favorite_recipes")
    public Favorite getFavoritesRecipesV2(@Path("id") int id,
                                          @Query("page") int page,
                                          @Query("limit") int limit);

    @POST("/api/recipes/{recipeId}/bookmark/destroy")
    public void unFavoriteRecipe(@Path("recipeId") int recipeId, @Body String accessToken, Callback<JsonElement> callback);
}
