/*
 * Retrofit interface for recipe comments: posting is asynchronous with a callback, while listing
 * is synchronous and paged.
 */
package com.garritia.tdg.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.models.Comment;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CommentService {

    /**
     * Because it returns void and takes a Callback, Retrofit runs the request off the calling
     * thread and passes the JSON response or error to the callback.
     */
    @POST("/api/recipes/{recipeId}/comments")
    public void createComment(@Path("recipeId") int recipeId, @Body JsonObject commentParams, Callback<JsonElement> callback);

    /**
     * The page number goes into the path before .json: recipe 7, page 2 requests
     * /api/recipes/7/comments/2.json.
     */
    @GET("/api/recipes/{recipeId}/comments/{page}.json")
    public List<Comment> getCommentsOfRecipe(@Path("recipeId") int recipeId, @Path("page") int page);
}
