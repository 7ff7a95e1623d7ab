package com.garritia.tdg.settings;

import com.garritia.tdg.data.realm.Migration;
import com.garritia.tdg.helper.ContextUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Opens the app's local database: the schema is at version 12, and Migration brings older ones up.
 */
public class Initializer {
    public static final long SCHEMA_VERSION = 12;

    public static void startRealm() {
        Realm.init(ContextUtil.getContext());
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_VERSION)
                .migration(new Migration())
                .build();
        Realm.setDefaultConfiguration(configuration);
    }
}
