/*
 * Base for the Realm helper classes: it hands out the default Realm, re-running the app's Realm
 * setup once if the first attempt fails, and offers cancel and close helpers that accept null, for
 * use in catch and finally blocks.
 */
package com.garritia.tdg.realm;

import com.garritia.tdg.settings.Initializer;

import io.realm.Realm;

import timber.log.Timber;

abstract class BasicRealm {

    Realm getDefaultInstance() throws Exception {
        Realm realm;
        try {
            realm = Realm.getDefaultInstance();
        } catch (Exception ex) {
            Timber.w(ex);

            // If setup itself fails, its cause is wrapped and rethrown; if the second
            // getDefaultInstance call fails, that error propagates unwrapped.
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
        if (realm != null)
            realm.cancelTransaction();
    }

    void closeRealm(Realm realm) {
        if (realm != null && !realm.isClosed())
            realm.close();
    }
}
