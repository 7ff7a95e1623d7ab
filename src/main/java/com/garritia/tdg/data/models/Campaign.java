/*
 * Holds one campaign as Gson reads it from JSON, each annotated field filled from the key named in
 * its SerializedName, along with plain getters and setters. The campaign's recipes arrive nested
 * in the same object. index_selo has no annotation, so Gson matches it by its own field name, and
 * it stays zero when the JSON lacks that key. Serializable lets an instance go through Java
 * serialization whole, provided its Recipe elements can as well.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A sponsored campaign with its recipes, shown on the home list.
 */
public class Campaign implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("highlight")
    private String highlight;
    @SerializedName("url")
    private String url;
    @SerializedName("channel_id")
    private String channelId;
    /**
     * The count comes as a string, so it has to be parsed before any arithmetic; it is null when
     * the key is absent.
     */
    @SerializedName("recipes_count")
    private String recipesCount;
    /**
     * Read from the ads_targeting key, though the field name leaves off the ads prefix.
     */
    @SerializedName("ads_targeting")
    private String targeting;
    /**
     * Left false when the JSON has no has_subcategories key.
     */
    @SerializedName("has_subcategories")
    private boolean hasSubcategories;
    /**
     * Null rather than empty when the JSON has no recipes key.
     */
    @SerializedName("recipes")
    private List<Recipe> recipes;
    /**
     * Not mapped by annotation; the JSON key must be spelled exactly index_selo for Gson to fill
     * it.
     */
    private int index_selo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRecipesCount() {
        return recipesCount;
    }

    public void setRecipesCount(String recipesCount) {
        this.recipesCount = recipesCount;
    }

    public String getTargeting() {
        return targeting;
    }

    public void setTargeting(String targeting) {
        this.targeting = targeting;
    }

    public boolean hasSubcategories() {
        return hasSubcategories;
    }

    public void setHasSubcategories(boolean hasSubcategories) {
        this.hasSubcategories = hasSubcategories;
    }

    public List<Recipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<Recipe> recipes) {
        this.recipes = recipes;
    }

    public int getIndex_selo() {
        return index_selo;
    }

    public void setIndex_selo(int index_selo) {
        this.index_selo = index_selo;
    }
}
