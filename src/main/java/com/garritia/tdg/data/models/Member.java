/*
 * A Realm model that wraps one string and serves as the element type of the members list in
 * PreparationIngredientsForRealm. Its accessors go through the interface methods rather than the
 * field.
 */
package com.garritia.tdg.data.models;

import io.realm.MemberRealmProxyInterface;
import io.realm.RealmObject;

public class Member extends RealmObject implements MemberRealmProxyInterface {
    private String member;

    public String getMember() {
        return realmGet$member();
    }

    public void setMember(String member) {
        realmSet$member(member);
    }

    @Override
    public String realmGet$member() {
        return member;
    }

    @Override
    public void realmSet$member(String member) {
        this.member = member;
    }
}
