/*
 * Holds one reply as Gson reads it from JSON: id, author name and body, each a string with a plain
 * getter and setter.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A reply to a comment.
 */
public class CommentReply implements Serializable {
    /**
     * A string here, unlike the int id of Comment.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("body")
    private String body;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
}
