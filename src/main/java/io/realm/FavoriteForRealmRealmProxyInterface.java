/*
 * Declares a get and set pair for each persisted field of the favorite model; Realm's generated
 * proxy implements them so that field access goes through the managed object.
 */
package io.realm;

import java.util.Date;

public interface FavoriteForRealmRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public int realmGet$totalEntries();
    public void realmSet$totalEntries(int value);
    public int realmGet$totalPages();
    public void realmSet$totalPages(int value);
}
