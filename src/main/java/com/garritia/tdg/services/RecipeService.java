/*
 * Retrofit interface for reading recipes by id, category, ranking or highlight position and for
 * submitting new recipes. Reads that return a value are synchronous, while calls that take a
 * Callback run asynchronously.
 */
package com.garritia.tdg.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.models.Favorite;
import com.garritia.tdg.models.Recipe;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface RecipeService {

    @GET("/api/recipes/{id}.json")
    public Recipe getRecipe(@Path("id") String id);

    /**
     * EncodedPath inserts url without escaping, so it must start with a slash and may span several
     * segments: url "/desserts/cakes" with page 3 requests /api/desserts/cakes/p3.json.
     */
    @GET("/api{url}/p{page}.json")
    public List<Recipe> getRecipesOfCategory(@EncodedPath("url") String url, @Path("page") int page);

    @GET("/api/recipes/top/p{page}.json")
    public List<Recipe> getMostVoted(@Path("page") int page);

    @GET("/api/categories/{id}/recipes/p{page}.json")
    public List<Recipe> getRecipesOfSubCategory(@Path("id") int categoryId, @Path("page") int page);

    /**
     * The position is an int path segment: position 2 requests /api/highlights/2.json.
     */
    @GET("/api/highlights/{pos}.json")
    public List<Recipe> getHighlights(@Path("pos") int position);

    /**
     * Each argument becomes a recipe[...] multipart field and the image is sent as a file part;
     * the quota argument is sent as the recipe[microwaves] field.
     */
    @Multipart
    @POST("/api/v2/recipes.json")
    public void sendRecipe(@Part("recipe[title]") String title,
                           @Part("recipe[ingredients]") String ingredients,
                           @Part("recipe[preparation]") String preparation,
                           @Part("recipe[preparation_time]") int prepareTime,
                           @Part("recipe[servings]") int servings,
                           @Part("recipe[microwaves]") String quota,
                           @Part("recipe[category_id]") int categoryId,
                           @Part("recipe[image]") TypedFile file,
                           Callback<JsonElement> callback);

    /**
     * Posts a JSON body, and the result is parsed as a Favorite page for the callback.
     */
    @POST("/api/v2/recipes/list")
    void getRecipes(@Body JsonObject body, Callback<Favorite> callback);
}
