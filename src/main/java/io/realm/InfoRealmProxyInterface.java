/*
 * Accessor pair that Realm's proxy implements for the model's persisted boolean read flag.
 */
package io.realm;

public interface InfoRealmProxyInterface {
    public boolean realmGet$read();
    public void realmSet$read(boolean value);
}
