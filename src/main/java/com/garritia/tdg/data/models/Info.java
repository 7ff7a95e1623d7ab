/*
 * A Realm model with a single read flag; its accessors go through realmGet$read and realmSet$read,
 * so an overriding subclass can change where the flag is stored.
 */
package com.garritia.tdg.data.models;

import io.realm.InfoRealmProxyInterface;
import io.realm.RealmObject;

public class Info extends RealmObject implements InfoRealmProxyInterface {
    private boolean read;


    public boolean isRead() {
        return realmGet$read();
    }

    public void setRead(boolean read) {
        realmSet$read(read);
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public void realmSet$read(boolean read) {
        this.read = read;
    }
}
