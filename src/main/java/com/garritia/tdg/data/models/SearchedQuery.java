/*
 * Stores one searched query in Realm with its last-use time and a use count, all as plain fields
 * that callers update.
 */
package com.garritia.tdg.data.models;

import io.realm.RealmObject;
import java.util.Date;

/**
 * A query the user searched, with how often and when last.
 */
public class SearchedQuery extends RealmObject {
    private String query;
    private Date updatedAt;
    /**
     * Starts at 0 in a new row; nothing in this class increments it or touches updatedAt, so
     * callers set both.
     */
    private int count;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
