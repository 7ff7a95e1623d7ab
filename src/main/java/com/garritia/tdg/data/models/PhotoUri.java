/*
 * A Realm model wrapping a single URI string, with accessors that go through the realmGet$uri and
 * realmSet$uri interface methods.
 */
package com.garritia.tdg.data.models;

import io.realm.PhotoUriRealmProxyInterface;
import io.realm.RealmObject;

public class PhotoUri extends RealmObject implements PhotoUriRealmProxyInterface {

    private String uri;

    public String getUri() {
        return realmGet$uri();
    }

    public void setUri(String uri) {
        realmSet$uri(uri);
    }

    @Override
    public String realmGet$uri() {
        return uri;
    }

    @Override
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }
}
