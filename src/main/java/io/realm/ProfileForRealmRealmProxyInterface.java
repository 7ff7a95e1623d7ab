package io.realm;

// Realm's generated accessor pair for the model of the same name, written out (its annotation processor does not run here).

public interface ProfileForRealmRealmProxyInterface {
    public String realmGet$avatarUrl();
    public void realmSet$avatarUrl(String value);
    public int realmGet$followersCount();
    public void realmSet$followersCount(int value);
    public int realmGet$followingCount();
    public void realmSet$followingCount(int value);
}
