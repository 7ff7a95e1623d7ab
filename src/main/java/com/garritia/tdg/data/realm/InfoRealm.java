/*
 * Stores a single read flag in the first Info row. setInfoRead writes the flag inside a
 * transaction, and isInfoRead reads it back. Each call opens its own Realm and closes it in
 * finally.
 */
package com.garritia.tdg.data.realm;

import com.garritia.tdg.data.models.Info;

import io.realm.Realm;
import io.realm.RealmQuery;

import timber.log.Timber;

public class InfoRealm extends BasicRealm {
    private Realm realm;

    /**
     * Returns false when there are no Info rows or when opening or querying fails. The finally
     * block still closes the Realm when the flag is returned early.
     */
    public boolean isInfoRead() {
        try {
            realm = getDefaultInstance();
            RealmQuery<Info> query = realm.where(Info.class);
            if (query.count() > 0) {
                Info info = query.findFirst();
                return info.isRead();
            }
        } catch (Exception e) {
            Timber.w(e);
            e.printStackTrace();
            return false;
        } finally {
            closeRealm(realm);
        }
        return false;
    }

    /**
     * Sets the flag on the first Info row, adding one when there are none, so isInfoRead() sees it.
     */
    public void setInfoRead(boolean read) {
        try {
            realm = getDefaultInstance();
            realm.beginTransaction();
            Info info = realm.where(Info.class).findFirst();
            if (info == null) {
                info = realm.createObject(Info.class);
            }
            info.setRead(read);
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.w(e);
            e.printStackTrace();
            cancelTransaction(realm);
        } finally {
            closeRealm(realm);
        }
    }

}
