/*
 * Retrofit declarations for recipe endpoints: highlights, most-voted pages, single recipes,
 * category and subcategory listings, a recipe list query and multipart recipe submission. Methods
 * returning a value run synchronously; getRecipes and sendRecipe take a Callback and run
 * asynchronously.
 */
package com.garritia.tdg.data.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.data.models.Favorite;
import com.garritia.tdg.data.models.Recipe;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface RecipeService {

    @GET("/api/highlights/{pos}.json")
    List<Recipe> getHighlights(@Path("pos") int pos);

    /**
     * The page number follows a literal p in the path, so page 2 requests
     * /api/recipes/top/p2.json.
     */
    @GET("/api/recipes/top/p{page}.json")
    List<Recipe> getMostVoted(@Path("page") int page);

    @GET("/api/v3/recipes/{id}")
    Recipe getRecipe(@Path("id") String id);

    @POST("/api/v3/recipes/list")
    void getRecipes(@Body JsonObject jsonObject, Callback<Favorite> callback);

    /**
     * encode = false inserts url without URL-encoding, so a value such as /some/category adds path
     * segments; url must start with a slash to follow /api, and /p{page}.json is appended after
     * it.
     */
    @GET("/api{url}/p{page}.json")
    List<Recipe> getRecipesOfCategory(@Path(value = "url", encode = false) String url,
                                      @Path("page") int page);

    @GET("/api/categories/{id}/recipes/p{page}.json")
    List<Recipe> getRecipesOfSubCategory(@Path("id") int id,
                                               @Path("page") int page);

    @Multipart
    @POST("/api/v2/recipes.json")
    void sendRecipe(@Part("recipe[title]") String title,
                   @Part("recipe[ingredients]") String ingredients,
                   @Part("recipe[preparation]") String preparation,
                   @Part("recipe[preparation_time]") int preparationTime,
                   @Part("recipe[servings]") int servings,
                   @Part("recipe[microwaves]") String microwaves,
                   @Part("recipe[category_id]") int categoryID,
                   @Part("recipe[image]") TypedFile image,
                   Callback<JsonElement> callback);

}
