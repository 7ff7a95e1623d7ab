/*
 * Holds a sub-category that Gson parses from the id, name, recipes_count and ads_targeting keys;
 * it is Serializable, so standard Java serialization can write it.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A sub-category of a category.
 */
public class SubCategory implements Serializable {
    /**
     * The id is kept as a String, while SendRecipe sends category_id as an int, so moving a value
     * between them needs parsing.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * The recipe count arrives as text and stays text.
     */
    @SerializedName("recipes_count")
    private String recipesCount;
    /**
     * The ads targeting string for this sub-category, read from ads_targeting like the one on
     * Search.
     */
    @SerializedName("ads_targeting")
    private String targeting;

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
}
