package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of a Google sign-in: the backend's access token and the user.
 */
public class LoginResult {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("user")
    private User user;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
