/*
 * Holds a profile's avatar URL and its following and followers counts as one Realm record. Each
 * public getter and setter only forwards to the matching realmGet$ or realmSet$ method, which on
 * an unmanaged instance reads or writes the private field directly.
 */
package com.garritia.tdg.data.models;

import io.realm.ProfileForRealmRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Profile summary stored in Realm. The counts are plain ints and read 0 when never set. Accessors
 * go through realmGet$/realmSet$ so managed proxies can redirect them to the database.
 */
public class ProfileForRealm extends RealmObject implements ProfileForRealmRealmProxyInterface {

    private String avatarUrl;
    private int followingCount;
    private int followersCount;


    public String getAvatarUrl() {
        return realmGet$avatarUrl();
    }

    public void setAvatarUrl(String avatarUrl) {
        realmSet$avatarUrl(avatarUrl);
    }

    public int getFollowingCount() {
        return realmGet$followingCount();
    }

    public void setFollowingCount(int followingCount) {
        realmSet$followingCount(followingCount);
    }

    public int getFollowersCount() {
        return realmGet$followersCount();
    }

    public void setFollowersCount(int followersCount) {
        realmSet$followersCount(followersCount);
    }

    /**
     * The three realmGet$ and three realmSet$ methods implement the proxy interface and, for an
     * unmanaged object, are the whole storage with no checks, so a negative count or a null URL is
     * kept as given.
     */
    @Override
    public String realmGet$avatarUrl() {
        return avatarUrl;
    }

    @Override
    public int realmGet$followersCount() {
        return followersCount;
    }

    @Override
    public int realmGet$followingCount() {
        return followingCount;
    }

    @Override
    public void realmSet$avatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void realmSet$followersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    @Override
    public void realmSet$followingCount(int followingCount) {
        this.followingCount = followingCount;
    }
}
