/*
 * Carries one account in both directions: Gson reads it from the backend and writes it for
 * requests through the SerializedName keys, and the register form fills it through the setters.
 * Profile is nested as its own object. Gender is stored as a plain int taken from
 * Gender.getValue(), not as the enum.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A user account, as the backend sends it and as the register form fills it.
 */
public class User implements Serializable {
    /**
     * Maps each gender to the int kept in the gender field: MALE is 1 and FEMALE is 2, so 0, the
     * int default, means none was set.
     */
    public enum Gender {
        MALE(1), FEMALE(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    /**
     * Filled by the register form and sent under the password key whenever the object is
     * serialized.
     */
    @SerializedName("password")
    private String password;
    /**
     * Gson converts birthday to and from text using the date format of the Gson instance, so that
     * format must match what the backend sends.
     */
    @SerializedName("birthday")
    private Date birthday;
    /**
     * Holds Gender.getValue(), for example 2 for FEMALE; ordinal() would give 1 for FEMALE and so
     * would not match.
     */
    @SerializedName("gender")
    private int gender;
    /**
     * A nested object under the profile key, null when the reply has none.
     */
    @SerializedName("profile")
    private Profile profile;
    /**
     * Primitive, so a reply without this key reads as false.
     */
    @SerializedName("accept_newsletter")
    private boolean acceptNewsletter;
    @SerializedName("access_token")
    private String accessToken;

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

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public boolean isAcceptNewsletter() {
        return acceptNewsletter;
    }

    public void setAcceptNewsletter(boolean acceptNewsletter) {
        this.acceptNewsletter = acceptNewsletter;
    }

    /** The backend's token for this user's requests (sent as TDG-Token), when its sign-in gave one. */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
