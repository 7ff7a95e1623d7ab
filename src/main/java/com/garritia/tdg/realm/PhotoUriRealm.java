/*
 * Stores one photo Uri as a string in the default Realm: setPhotoUri clears any existing PhotoUri
 * rows and writes the new one, and getPhotoUri parses the first row back. Each call opens a Realm
 * into the shared field and closes it in finally.
 */
package com.garritia.tdg.realm;

import android.net.Uri;

import com.garritia.tdg.models.PhotoUri;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import timber.log.Timber;

public class PhotoUriRealm extends BasicRealm {
    private Realm realm;

    public PhotoUriRealm() {
    }

    public void setPhotoUri(Uri albumFIle) {
        try {
            realm = this.getDefaultInstance();
            RealmQuery<PhotoUri> queryPhotoUri = realm.where(PhotoUri.class);
            RealmResults<PhotoUri> uris = queryPhotoUri.findAll();

            // Existing rows are removed in their own transaction first, so after a successful call
            // only the new row remains; a failed delete is rolled back and the insert still runs.
            if (uris.size() > 1) {
                try {
                    realm.beginTransaction();
                    uris.deleteAllFromRealm();
                    realm.commitTransaction();
                } catch (Exception e) {
                    Timber.w(e);

                    realm.cancelTransaction();
                }
            } else if (uris.size() == 1) {
                try {
                    realm.beginTransaction();
                    uris.first().deleteFromRealm();
                    realm.commitTransaction();
                } catch (Exception e) {
                    Timber.w(e);

                    realm.cancelTransaction();
                }
            }

            // The insert is a separate transaction; if it fails, the outer catch cancels it and
            // nothing new is stored.
            realm.beginTransaction();
            PhotoUri photoUri = realm.createObject(PhotoUri.class);
            photoUri.setUri(albumFIle.toString());
            realm.commitTransaction();

        } catch (Exception e) {
            Timber.w(e);

            this.cancelTransaction(realm);
        } finally {
            this.closeRealm(realm);
        }

    }

    /**
     * Returns null when no row is stored or when anything fails, since every exception, including
     * one from reading a missing row, is caught here.
     */
    public Uri getPhotoUri() {
        Uri uri;

        try {
            realm = this.getDefaultInstance();

            RealmQuery<PhotoUri> queryPhotoUri = realm.where(PhotoUri.class);
            PhotoUri photoUri = queryPhotoUri.findFirst();
            uri = Uri.parse(photoUri.getUri());
        } catch (Exception e) {
            Timber.w(e);

            uri = null;
        } finally {
            this.closeRealm(realm);
        }

        return uri;
    }
}
