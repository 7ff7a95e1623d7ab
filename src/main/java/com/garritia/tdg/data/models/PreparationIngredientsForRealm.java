/*
 * A Realm model for one titled group of Member strings, with a separate flag that records whether
 * the group has a title. As in the other models, the public accessors go through the
 * realmGet$/realmSet$ interface methods.
 */
package com.garritia.tdg.data.models;

import io.realm.PreparationIngredientsForRealmRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

public class PreparationIngredientsForRealm extends RealmObject
        implements PreparationIngredientsForRealmRealmProxyInterface {

    /**
     * Nothing in this class keeps this flag consistent with title; a caller can set either one
     * without the other.
     */
    private boolean hastTitle;
    private String title;
    private RealmList<Member> members;

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public boolean isHastTitle() {
        return realmGet$hastTitle();
    }

    public void setHastTitle(boolean hastTitle) {
        realmSet$hastTitle(hastTitle);
    }

    /**
     * The interface methods use a raw RealmList, so this typed getter and setter are where the
     * element type Member is fixed, through unchecked conversion.
     */
    public RealmList<Member> getMembers() {
        return realmGet$members();
    }

    public void setMembers(RealmList<Member> members) {
        realmSet$members(members);
    }

    @Override
    public boolean realmGet$hastTitle() {
        return hastTitle;
    }

    @Override
    public RealmList realmGet$members() {
        return members;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$hastTitle(boolean hastTitle) {
        this.hastTitle = hastTitle;
    }

    @Override
    public void realmSet$members(RealmList members) {
        this.members = members;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
