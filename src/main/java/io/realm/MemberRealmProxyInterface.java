package io.realm;

// Realm's generated accessor pair for the model of the same name, written out (its annotation processor does not run here).

public interface MemberRealmProxyInterface {
    public String realmGet$member();
    public void realmSet$member(String value);
}
