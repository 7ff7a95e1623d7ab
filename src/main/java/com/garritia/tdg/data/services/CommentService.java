/*
 * Retrofit declarations for recipe comments: getCommentsOfRecipe fetches one page synchronously,
 * while createComment posts a JSON body and, having a Callback parameter, runs asynchronously and
 * reports the response to that callback.
 */
package com.garritia.tdg.data.services;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.data.models.Comment;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CommentService {

    @GET("/api/recipes/{recipeId}/comments/{page}.json")
    List<Comment> getCommentsOfRecipe(@Path("recipeId") int recipeId,
                                      @Path("page") int page);

    @POST("/api/recipes/{recipeId}/comments")
    void createComment(@Path("recipeId") int recipeId,
                       @Body JsonObject commentObject,
                       Callback<JsonElement> callback);
}
