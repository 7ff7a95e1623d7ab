/*
 * Holds one section parsed from JSON by Gson through the SerializedName keys, and is Serializable
 * so it can be written out with standard Java serialization.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * One titled section of a recipe's ingredients or preparation steps.
 */
public class PreparationIngredients implements Serializable {
    @SerializedName("title")
    private String title;
    /**
     * Read from the JSON key has_title, and read back through hastTitle(), which has no is or get
     * prefix.
     */
    @SerializedName("has_title")
    private boolean hastTitle;
    /**
     * The section's lines, in the order the JSON array lists them; null when the key is missing,
     * because Gson leaves absent fields unset.
     */
    @SerializedName("members")
    private List<String> members;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean hastTitle() {
        return hastTitle;
    }

    public void setHastTitle(boolean hastTitle) {
        this.hastTitle = hastTitle;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
