/*
 * Holds one rated comment as Gson reads it from JSON, with its replies nested as CommentReply
 * objects, through plain getters and setters.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A rated comment on a recipe, with its replies.
 */
public class Comment implements Serializable {
    /**
     * An int here, while CommentReply keeps its id as a string; it is zero when the key is absent.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("body")
    private String body;
    /**
     * Zero when the JSON has no rating key.
     */
    @SerializedName("rating")
    private int rating;
    /**
     * A flag of its own, not computed from replies, so it reads whatever the JSON sends even if
     * that disagrees with the list.
     */
    @SerializedName("has_replies")
    private boolean hasReplies;
    /**
     * Null rather than empty when the JSON has no replies key.
     */
    @SerializedName("replies")
    private List<CommentReply> replies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean hasReplies() {
        return hasReplies;
    }

    public void setHasReplies(boolean hasReplies) {
        this.hasReplies = hasReplies;
    }

    public List<CommentReply> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentReply> replies) {
        this.replies = replies;
    }
}
