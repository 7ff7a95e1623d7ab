/*
 * Holds one menu category as Gson reads it from JSON, with plain getters and setters. It uses the
 * same keys as Campaign but has no recipes list and no index_selo. Serializable lets an instance
 * go through Java serialization whole.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A recipe category of the menu, also the form in which a campaign is opened.
 */
public class Category implements Serializable {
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
    /**
     * Null when the JSON has no channel_id key.
     */
    @SerializedName("channel_id")
    private String channelId;
    /**
     * A string in the JSON, so a numeric count must be parsed by the caller.
     */
    @SerializedName("recipes_count")
    private String recipesCount;
    /**
     * Read from ads_targeting; the field name leaves off the ads prefix.
     */
    @SerializedName("ads_targeting")
    private String targeting;
    /**
     * Written with a capital C here, unlike Campaign's hasSubcategories, although both read the
     * same has_subcategories key.
     */
    @SerializedName("has_subcategories")
    private boolean hasSubCategories;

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

    public boolean hasSubCategories() {
        return hasSubCategories;
    }

    public void setHasSubCategories(boolean hasSubCategories) {
        this.hasSubCategories = hasSubCategories;
    }
}
