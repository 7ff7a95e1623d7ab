/*
 * Reads recipe comments synchronously and posts new comments asynchronously through CommentService
 * on the uncached V1 adapter. createComment reports its outcome only as a Message sent to the
 * Handler given to the constructor, whose obj is a RetrofitMessage with an error flag and a
 * localized text.
 */
package com.garritia.tdg.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.models.Comment;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.services.CommentService;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentRepository extends AbstractServiceImpl {
    private CommentService service;
    /**
     * A separate field from the private context in AbstractServiceImpl, used for the result
     * strings.
     */
    private Context context;
    private Handler handler;

    /**
     * createComment needs this constructor: the no-argument one leaves handler null, and both
     * callbacks send through it.
     */
    public CommentRepository(Handler handler) {
        context = ContextUtil.getContext();
        this.handler = handler;
    }

    public CommentRepository() {
        context = ContextUtil.getContext();
    }

    /**
     * Returns null when the request throws RetrofitError; page is passed straight to the service.
     */
    public List<Comment> getCommentsOfRecipe(int idRecipe, int page) {
        List<Comment> comments = null;
        try {
            service = getRestAdapterV1().create(CommentService.class);
            comments = service.getCommentsOfRecipe(idRecipe, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Sends {"comment": {"body": ..., plus "rating" or "parent_id"}} and returns at once; the
     * result arrives later through the handler.
     */
    public void createComment(int idRecipe, final Comment comment) {
        JsonObject commentJson = new JsonObject();
        commentJson.addProperty("body", comment.getBody());

        // New comments carry a rating; replies carry the parent comment id
        if (comment.getId() == 0) {
            commentJson.addProperty("rating", comment.getRating());
        } else {
            commentJson.addProperty("parent_id", comment.getId());
        }

        JsonObject jComment = new JsonObject();
        jComment.add("comment", commentJson);

        service = getRestAdapterV1().create(CommentService.class);
        service.createComment(idRecipe, jComment, new Callback<JsonElement>() {
            // One RetrofitMessage per call, filled by whichever callback runs.
            RetrofitMessage retMessage = new RetrofitMessage();

            @Override
            public void success(JsonElement jsonElement, Response response) {
                retMessage.setError(false);
                retMessage.setMessage(context.getString(R.string.comment_approve));
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                // A 422 status maps to the repeated-comment text; any other status, or no response
                // at all as with a network failure, maps to the generic error text.
                if (error.getResponse() != null) {
                    if (error.getResponse().getStatus() == 422) {
                        retMessage.setError(true);
                        retMessage.setMessage(context.getString(R.string.comment_repeated));
                    } else {
                        retMessage.setError(true);
                        retMessage.setMessage(context.getString(R.string.comment_error));
                    }
                } else {
                    retMessage.setError(true);
                    retMessage.setMessage(context.getString(R.string.comment_error));
                }
                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }
        });
    }
}
