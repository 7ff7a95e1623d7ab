/*
 * Uploads a user photo for a recipe and fetches pages of a recipe's photos. An upload reports back
 * asynchronously: each outcome is wrapped in a RetrofitMessage holding an error flag, localized
 * text and, on success, the returned image URL, and posted to the Handler given at construction.
 * The no-argument constructor leaves that Handler unset, so it only suits getPhotos.
 */
package com.garritia.tdg.repository;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.models.Photos;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.services.PhotoService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PhotoRepository extends AbstractServiceImpl {

    private Handler handler;
    private PhotoService service;

    public PhotoRepository(Handler handler) {
        this.handler = handler;
    }

    public PhotoRepository() {

    }

    /**
     * Needs the Handler constructor, since both callbacks post to handler.
     */
    public void sendPhoto(String recipeId, String message, TypedFile photo) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        this.service = getRestAdapterPhoto().create(PhotoService.class);
        this.service.sendPhoto(recipeId, message, true, photo, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                retMessage.setError(false);
                retMessage.setMessage(ContextUtil.getString(R.string.photo_approve));
                // The response is read as a JSON object with a string image_url, which becomes the
                // message payload.
                retMessage.setObject(((JsonObject) jsonElement).get("image_url").getAsString());
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure carries no payload, only the error flag and the error text.
                retMessage.setError(true);
                retMessage.setMessage(ContextUtil.getString(R.string.photo_error));
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }

    public Photos getPhotos(String recipeId, int page) {
        Photos photos = null;
        // Returns null when the request fails with a RetrofitError, so callers must check the
        // result.
        try {
            this.service = getRestAdapterV2Cached().create(PhotoService.class);
            photos = this.service.getPhotos(recipeId, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return photos;
    }
}
