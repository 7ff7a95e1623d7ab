/*
 * Holds profile data that Gson parses from the avatar_url, following_count and followers_count
 * keys; it is Serializable, so it can be serialized inside a Serializable User.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A user's public profile: avatar and follower counts.
 */
public class Profile implements Serializable {
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("following_count")
    private int followingCount;
    @SerializedName("followers_count")
    private int followersCount;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }
}
