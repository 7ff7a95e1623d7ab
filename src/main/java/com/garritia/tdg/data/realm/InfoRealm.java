package com.garritia.tdg.data.realm;

import com.garritia.tdg.data.models.Info;

import io.realm.Realm;
import io.realm.RealmQuery;

import timber.log.Timber;

public class InfoRealm extends BasicRealm {
    private Realm realm;

    /**
     * Returns the first Info row's flag. Returns false when there are no rows or the lookup fails.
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
        }
        return false;
    }

    /**
     * Each call adds another Info row, and isInfoRead() reads only the first one found.
     */
    public void setInfoRead(boolean read) {
        try {
            realm = getDefaultInstance();
            realm.beginTransaction();
            Info info = realm.createObject(Info.class);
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
