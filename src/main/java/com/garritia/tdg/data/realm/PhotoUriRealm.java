/*
 * Keeps one photo URI, stored as a string in PhotoUri. setPhotoUri deletes any existing rows and
 * then inserts the new one. getPhotoUri parses the first row back into a Uri. Each call opens its
 * own Realm and closes it in finally.
 */
package com.garritia.tdg.data.realm;

import android.net.Uri;

import com.garritia.tdg.data.models.PhotoUri;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import timber.log.Timber;

public class PhotoUriRealm extends BasicRealm {

    /**
     * Holds the Realm opened by the current call, so that the catch and finally blocks can cancel
     * the transaction and close the Realm.
     */
    private Realm realm;

    public void setPhotoUri(Uri uri) {
        try {
            realm = getDefaultInstance();
            RealmQuery<PhotoUri> query = realm.where(PhotoUri.class);
            RealmResults<PhotoUri> uris = query.findAll();
            // Deletions run in their own transaction before the insert. A failed deletion is
            // logged and cancelled, and the insert below still runs.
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
            // If uri is null, toString throws inside this open transaction, which the outer catch
            // then cancels.
            realm.beginTransaction();
            PhotoUri photoUri = realm.createObject(PhotoUri.class);
            photoUri.setUri(uri.toString());
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.w(e);
            cancelTransaction(realm);
        } finally {
            closeRealm(realm);
        }
    }

    /**
     * Returns null on any failure. With no rows, findFirst yields null and getUri throws, and the
     * catch block handles that too.
     */
    public Uri getPhotoUri() {
        try {
            realm = getDefaultInstance();
            RealmQuery<PhotoUri> query = realm.where(PhotoUri.class);
            PhotoUri photoUri = query.findFirst();
            return Uri.parse(photoUri.getUri());
        } catch (Exception e) {
            Timber.w(e);
            return null;
        } finally {
            closeRealm(realm);
        }
    }
}
