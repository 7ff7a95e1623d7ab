/*
 * Keeps a single stored favourites counter, the first FavoriteForRealm row, in the default Realm:
 * saveFavorite overwrites it from a Favorite and updateTotalEntries moves it up or down by one.
 * Each call opens its own Realm into the shared realm field, does its work inside one transaction,
 * cancels the transaction on any exception and closes the Realm in finally.
 */
package com.garritia.tdg.realm;

import com.garritia.tdg.models.Favorite;
import com.garritia.tdg.models.FavoriteForRealm;

import io.realm.Realm;

import timber.log.Timber;

public class FavoriteRealm extends BasicRealm {
    private Realm realm;

    public FavoriteRealm() {
    }

    /**
     * Creates the row when none exists, so the first save seeds the counter; failures are logged
     * and swallowed.
     */
    public void saveFavorite(final Favorite favorite) {
        try {
            realm = this.getDefaultInstance();
            realm.beginTransaction();

            FavoriteForRealm favoriteForRealm = realm.where(FavoriteForRealm.class).findFirst();
            if (favoriteForRealm != null) {
                favoriteForRealm.setTotalEntries(favorite.getTotalEntries());

                realm.copyFromRealm(favoriteForRealm);
            } else {
                FavoriteForRealm newFavoriteForRealm = realm.createObject(FavoriteForRealm.class);
                newFavoriteForRealm.setTotalEntries(favorite.getTotalEntries());
            }

            realm.commitTransaction();

        } catch (Exception e) {
            Timber.w(e);

            this.cancelTransaction(realm);
        } finally {
            this.closeRealm(realm);
        }

    }

    /**
     * Returns the new count, or 0 when no row exists, when decrementing from 0, or on failure; for
     * example, a stored 3 with isSum false becomes and returns 2.
     */
    public int updateTotalEntries(boolean isSum) {
        int totalEntry = 0;

        try {
            realm = this.getDefaultInstance();
            realm.beginTransaction();

            FavoriteForRealm favoriteForRealm = realm.where(FavoriteForRealm.class).findFirst();
            if (favoriteForRealm != null) {
                if (isSum) {
                    favoriteForRealm.setTotalEntries(favoriteForRealm.getTotalEntries() + 1);

                    totalEntry = favoriteForRealm.getTotalEntries();
                } else {
                    // The count does not go below zero: decrementing at 0 leaves it unchanged and
                    // returns 0.
                    if (favoriteForRealm.getTotalEntries() > 0) {
                        favoriteForRealm.setTotalEntries(favoriteForRealm.getTotalEntries() - 1);

                        totalEntry = favoriteForRealm.getTotalEntries();
                    }
                }

                realm.copyFromRealm(favoriteForRealm);
            }

            realm.commitTransaction();

        } catch (Exception e) {
            Timber.w(e);

            this.cancelTransaction(realm);
        } finally {
            this.closeRealm(realm);
        }

        return totalEntry;

    }

}
