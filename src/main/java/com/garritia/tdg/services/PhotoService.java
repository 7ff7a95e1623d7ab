/*
 * Retrofit interface that reads a recipe's gallery page by page and uploads a photo as a
 * publication.
 */
package com.garritia.tdg.services;

import com.google.gson.JsonElement;
import com.garritia.tdg.models.Photos;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface PhotoService {

    @GET("/api/v2/recipes/{id}/gallery_images")
    public Photos getPhotos(@Path("id") String id, @Query("page") int page);

    @Multipart
    @POST("/api/v2/publications")
    void sendPhoto(@Part("publication[recipe_id]") String recipeId,
                   @Part("publication[message]") String message,
                   @Part("publication[send_to_recipe]") boolean sendToRecipe,
                   @Part("publication[image]") TypedFile photo,
                   Callback<JsonElement> callback);
}
