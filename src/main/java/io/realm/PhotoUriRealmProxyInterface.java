package io.realm;

// Realm's generated accessor pair for the model of the same name, written out (its annotation processor does not run here).

public interface PhotoUriRealmProxyInterface {
    public String realmGet$uri();
    public void realmSet$uri(String value);
}
