/*
 * Uploads a recipe photo asynchronously and reports the outcome to a Handler, and fetches pages of
 * a recipe's photos with a blocking call. Upload results travel as a RetrofitMessage in
 * Message.obj, carrying an error flag, a localized text and, on success, the image URL.
 */
package com.garritia.tdg.data.repository;

import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Photos;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.services.PhotoService;
import com.garritia.tdg.helper.ContextUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class PhotoRepository extends AbstractServiceImpl {
    private PhotoService service;
    /**
     * Target of upload results; only the Handler constructor sets it, so sendPhoto relies on that
     * constructor having been used.
     */
    private Handler handler;

    public PhotoRepository(Handler handler) {
        this.handler = handler;
    }

    public PhotoRepository() {

    }

    public void sendPhoto(String recipe_id, String recipe_name, TypedFile file) {
        final RetrofitMessage retMessage = new RetrofitMessage();
        service = getRestAdapterPhoto().create(PhotoService.class);
        service.sendPhoto(recipe_id, recipe_name, true, file, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                retMessage.setError(false);
                retMessage.setMessage(ContextUtil.getString(R.string.photo_approve));
                // The response body has to be a JSON object with an image_url field; its string
                // value becomes the message object the handler reads.
                String url = ((JsonObject)jsonElement).get("image_url").getAsString();
                retMessage.setObject(url);
                Message msg = new Message();
                msg.obj = retMessage;
                handler.sendMessage(msg);
            }

            @Override
            public void failure(RetrofitError error) {
                // No object is set on failure; receivers tell the two cases apart by the error
                // flag.
                retMessage.setError(true);
                retMessage.setMessage(ContextUtil.getString(R.string.photo_error));
                Message msg = new Message();
                msg.obj = retMessage;
                handler.sendMessage(msg);
            }
        });
    }

    public Photos getPhotos(String recipeId, int page) {
        Photos response = null;
        try {
            service = getRestAdapterV2Cached().create(PhotoService.class);
            // A RetrofitError is printed and gives null, so callers have to check for null.
            response = service.getPhotos(recipeId, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return response;
    }
}
