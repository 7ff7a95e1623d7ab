/*
 * Realm-persisted record keyed by a unique string id, holding raw JSON text.
 */
package com.garritia.tdg.data.models

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class JWMediaInfo(
    @PrimaryKey var id: String = "",
    var json: String = ""
) : RealmObject()
