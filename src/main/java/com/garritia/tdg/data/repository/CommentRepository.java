/*
 * Reads a recipe's comments synchronously and posts new comments or replies asynchronously. The
 * outcome is reported to the Handler given at construction, as a RetrofitMessage in Message.obj.
 * createComment needs the Handler constructor; the no-argument constructor only suits
 * getCommentsOfRecipe.
 */
package com.garritia.tdg.data.repository;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Comment;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.services.CommentService;
import com.garritia.tdg.helper.ContextUtil;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentRepository extends AbstractServiceImpl {

    private CommentService service;
    private Context context = ContextUtil.getContext();
    private Handler handler;

    public CommentRepository(Handler handler) {
        this.handler = handler;
    }

    public CommentRepository() {
    }

    /**
     * Uses the uncached V1 adapter, so every page is fetched fresh; returns null after printing
     * the stack trace when the request fails.
     */
    public List<Comment> getCommentsOfRecipe(int recipeId, int page) {

        List<Comment> comments = null;
        try {
            this.service = getRestAdapterV1().create(CommentService.class);
            comments = service.getCommentsOfRecipe(recipeId, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return comments;
    }

    /**
     * Sends a body shaped as {"comment": {"body": ...}}. A comment with id 0 is treated as a new
     * top-level comment and carries its rating. Any other id is sent as parent_id, making the post
     * a reply to that comment, without a rating. The call returns at once, and the result arrives
     * through the callback.
     */
    public void createComment(final int recipeId, final Comment comment) {

        JsonObject jcomment = new JsonObject();
        jcomment.addProperty("body", comment.getBody());

        if (comment.getId() == 0) {
            jcomment.addProperty("rating", comment.getRating());
        } else {
            jcomment.addProperty("parent_id", comment.getId());
        }

        JsonObject jComment = new JsonObject();
        jComment.add("comment", jcomment);

        service = getRestAdapterV1().create(CommentService.class);
        service.createComment(recipeId, jComment, new Callback<JsonElement>() {
            // Holds one message object per request, filled by whichever callback fires.
            private RetrofitMessage retMessage = new RetrofitMessage();

            @Override
            public void success(JsonElement JsonElements, Response response) {

                retMessage.setError(false);
                retMessage.setMessage(context.getString(R.string.comment_approve));

                Message message = new Message();
                message.obj = retMessage;
                handler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {

                // A 422 status is reported with the repeated-comment text; other statuses, and
                // failures with no response such as network errors, get the generic error text.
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
