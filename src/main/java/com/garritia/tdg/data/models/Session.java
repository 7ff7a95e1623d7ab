package com.garritia.tdg.data.models;

import io.realm.RealmObject;

/**
 * The stored login session: how the user signed in and whether the backend has accepted it.
 */
public class Session extends RealmObject {
    public enum Type {
        TDG(0), FACEBOOK(1), GOOGLE(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int type;
    private boolean authenticated;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }
}
