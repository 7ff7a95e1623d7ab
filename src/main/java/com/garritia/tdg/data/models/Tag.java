package com.garritia.tdg.data.models;

import io.realm.RealmObject;

/**
 * A recipe tag stored with a cached recipe.
 */
public class Tag extends RealmObject {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
