/*
 * Reads and writes cached JWMediaInfo rows, keyed by id, in the default Realm. Each call opens its
 * own instance and closes it in finally, and errors inside the query or transaction are logged and
 * swallowed.
 */
package com.garritia.tdg.data.realm

import com.garritia.tdg.data.models.JWMediaInfo
import timber.log.Timber

object JWPlayerVideoRealm : BasicRealm() {

    fun getMediaInfo(id: String): JWMediaInfo? {
        val realm = getDefaultInstance()
        return try {
            if (realm != null) {
                try {
                    realm.where(JWMediaInfo::class.java)
                        .equalTo("id", id)
                        .findFirst()?.let(realm::copyFromRealm)
                } catch (e: Exception) {
                    Timber.w(e)
                    null
                }
            } else {
                null
            }
        } finally {
            closeRealm(realm)
        }
    }

    fun createJWPlaylist(id: String, json: String) {
        val realm = getDefaultInstance()
        try {
            if (realm != null) {
                try {
                    realm.executeTransaction {
                        // If a row with this id already exists, creation throws, and the catch
                        // leaves the stored json unchanged.
                        it.createObject(JWMediaInfo::class.java, id).json = json
                    }
                } catch (e: Exception) {
                    Timber.w(e)
                }
            }
        } finally {
            closeRealm(realm)
        }
    }

}
