/*
 * Shared base for the Realm helpers. It opens the default Realm with one retry after
 * initialization, and it cancels transactions or closes instances while tolerating null.
 */
package com.garritia.tdg.data.realm;

import com.garritia.tdg.settings.Initializer;

import io.realm.Realm;

import timber.log.Timber;

public abstract class BasicRealm {

    /**
     * If the first open fails, the error is logged, Initializer.startRealm() runs and the open is
     * tried once more. A startRealm failure is wrapped in a new Exception.
     */
    Realm getDefaultInstance() throws Exception {
        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception ex) {
            Timber.w(ex);
            try {
                Initializer.startRealm();
            } catch (Exception e) {
                throw new Exception(e);
            }
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    void cancelTransaction(Realm realm) {
        if (realm != null) {
            realm.cancelTransaction();
        }
    }

    void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }


}
