/*
 * Stores the logged-in user in Realm with the User fields except acceptNewsletter, and links the
 * profile as a ProfileForRealm row instead of a nested Profile object. Setters on a managed row
 * need a write transaction.
 */
package com.garritia.tdg.data.models;

import io.realm.RealmObject;
import java.util.Date;

/**
 * The logged user as stored.
 */
public class UserForRealm extends RealmObject {
    private int id;
    private String name;
    private String email;
    private String password;
    private Date birthday;
    private int gender;
    /**
     * A to-one link to a separate Realm row; Realm does not delete that row when this user row is
     * deleted.
     */
    private ProfileForRealm profile;
    /**
     * The token stored for later requests; null when the sign-in gave none.
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public ProfileForRealm getProfile() {
        return profile;
    }

    public void setProfile(ProfileForRealm profile) {
        this.profile = profile;
    }
}
