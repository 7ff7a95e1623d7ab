/*
 * Persists a single read flag in the first Info row of the default Realm. isInfoRead only reads
 * and falls back to false, while setInfoRead writes under a transaction. Both open a Realm into
 * the shared field on each call and close it in finally.
 */
package com.garritia.tdg.realm;

import com.garritia.tdg.models.Info;

import io.realm.Realm;
import io.realm.RealmQuery;

import timber.log.Timber;

public class InfoRealm extends BasicRealm {
    private Realm realm;

    public InfoRealm() {
    }

    /**
     * Returns false when no Info row exists or when opening or querying the Realm fails;
     * exceptions are logged, not thrown.
     */
    public boolean isInfoRead() {
        boolean isRead = false;

        try {
            realm = this.getDefaultInstance();

            RealmQuery<Info> queryInfo = realm.where(Info.class);
            if (queryInfo.count() > 0) {
                Info info = queryInfo.findFirst();

                isRead = info.isRead();
            }

        } catch (Exception e) {
            Timber.w(e);
            e.printStackTrace();
        } finally {
            this.closeRealm(realm);
        }

        return isRead;
    }

    /**
     * Writes the flag to the first Info row, creating it when none exists, inside one transaction, and rolls the transaction back on
     * failure.
     */
    public void setInfoRead(boolean isRead) {
        try {
            realm = this.getDefaultInstance();
            realm.beginTransaction();

            Info info = realm.where(Info.class).findFirst();
            if (info == null) {
                info = realm.createObject(Info.class);
            }
            info.setRead(isRead);

            realm.commitTransaction();

        } catch (Exception e) {
            Timber.w(e);
            e.printStackTrace();

            this.cancelTransaction(realm);
        } finally {
            this.closeRealm(realm);
        }
    }

}
