/*
 * Keeps one favorites entry count in the first FavoriteForRealm row. saveFavorite writes a given
 * count and creates the row if it is missing. updateTotalEntries moves the count up or down by
 * one. Each call opens its own Realm into the shared field and runs one write transaction. On
 * error it cancels that transaction, and it closes the Realm in finally.
 */
package com.garritia.tdg.data.realm;

import com.garritia.tdg.data.models.Favorite;
import com.garritia.tdg.data.models.FavoriteForRealm;

import io.realm.Realm;

import timber.log.Timber;

public class FavoriteRealm extends BasicRealm {

    /**
     * Holds the Realm opened by the current call, so that its catch and finally blocks can cancel
     * the transaction and close the Realm.
     */
    private Realm realm;

    public void saveFavorite(Favorite favorite) {
        try {
            realm = getDefaultInstance();
            realm.beginTransaction();
            FavoriteForRealm favoriteForRealm = realm.where(FavoriteForRealm.class).findFirst();

            if (favoriteForRealm != null) {
                favoriteForRealm.setTotalEntries(favorite.getTotalEntries());
                realm.copyFromRealm(favoriteForRealm);
            } else {
                favoriteForRealm = realm.createObject(FavoriteForRealm.class);
                favoriteForRealm.setTotalEntries(favorite.getTotalEntries());
            }

            realm.commitTransaction();
        } catch (Exception ex) {
            Timber.w(ex);
            cancelTransaction(realm);
        } finally {
            closeRealm(realm);
        }
    }

    /**
     * Returns the new count. It returns 0 when no row exists, when decrementing from 0, or on any
     * error. For example, a stored 3 with up false becomes 2 and returns 2. A stored 0 with up
     * false stays 0 and returns 0.
     */
    public int updateTotalEntries(boolean up) {
        int totalEntry = 0;
        try {
            realm = getDefaultInstance();
            realm.beginTransaction();
            FavoriteForRealm favoriteForRealm = realm.where(FavoriteForRealm.class).findFirst();
            if (favoriteForRealm != null) {
                if (up) {
                    favoriteForRealm.setTotalEntries(favoriteForRealm.getTotalEntries() + 1);
                    totalEntry = favoriteForRealm.getTotalEntries();
                } else {
                    // This guard keeps the count from going below zero, so nothing is written when
                    // it is already 0.
                    if (favoriteForRealm.getTotalEntries() > 0) {
                        favoriteForRealm.setTotalEntries(favoriteForRealm.getTotalEntries() - 1);
                        totalEntry = favoriteForRealm.getTotalEntries();
                    }
                }
                realm.copyFromRealm(favoriteForRealm);
            }
            realm.commitTransaction();
        } catch (Exception ex) {
            Timber.w(ex);
            cancelTransaction(realm);
        } finally {
            closeRealm(realm);
        }
        return totalEntry;
    }
}
