/*
 * Retrofit declarations for recipe gallery photos: sendPhoto uploads a multipart publication
 * asynchronously, and getPhotos synchronously fetches one page of a recipe's gallery.
 */
package com.garritia.tdg.data.services;

import com.google.gson.JsonElement;
import com.garritia.tdg.data.models.Photos;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface PhotoService {

    /**
     * Each argument becomes a form part named publication[...]; the image is sent as a file part
     * built from the TypedFile.
     */
    @Multipart
    @POST("/api/v2/publications")
    void sendPhoto(@Part("publication[recipe_id]") String recipeID,
                   @Part("publication[message]") String message,
                   @Part("publication[send_to_recipe]") boolean sendToRecipe,
                   @Part("publication[image]") TypedFile image,
                   Callback<JsonElement> callback);

    @GET("/api/v2/recipes/{id}/gallery_images")
    Photos getPhotos(@Path("id") String recipeID,
                     @Query("page") int page);
}
