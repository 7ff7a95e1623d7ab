/*
 * A Realm model holding an id, a creation date, a total entry count and a total page count. The
 * public getters and setters do not touch the fields directly; they go through the
 * realmGet$/realmSet$ methods of the proxy interface, so a subclass that overrides those methods
 * decides where the values are stored. On an instance where they are not overridden, they just
 * read and write the plain fields below.
 */
package com.garritia.tdg.data.models;

import io.realm.FavoriteForRealmRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

public class FavoriteForRealm extends RealmObject implements FavoriteForRealmRealmProxyInterface {
    private String id;
    private Date createdAt;
    private int totalEntries;
    private int totalPages;


    /**
     * Every public accessor in this class follows this pattern and delegates to the matching
     * interface method.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public Date getCreatedAt() {
        return realmGet$createdAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$createdAt(createdAt);
    }

    public int getTotalEntries() {
        return realmGet$totalEntries();
    }

    public void setTotalEntries(int totalEntries) {
        realmSet$totalEntries(totalEntries);
    }

    public int getTotalPages() {
        return realmGet$totalPages();
    }

    public void setTotalPages(int totalPages) {
        realmSet$totalPages(totalPages);
    }

    /**
     * These implementations, backed by the fields, are the ones used only where no subclass
     * overrides them.
     */
    @Override
    public Date realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$totalEntries() {
        return totalEntries;
    }

    @Override
    public int realmGet$totalPages() {
        return totalPages;
    }

    @Override
    public void realmSet$createdAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$totalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    @Override
    public void realmSet$totalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
