/*
 * Holds one search reply parsed by Gson: the recipes list under the recipes key, plus the
 * ads_targeting and total_count strings.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of search results with the ads targeting of the query.
 */
public class Search {
    /**
     * Null when the reply has no recipes key, so check before iterating.
     */
    @SerializedName("recipes")
    private List<Recipe> recipes;
    @SerializedName("ads_targeting")
    private String targeting;
    /**
     * The total number of matches, as text; parse it before comparing it with the size of recipes.
     */
    @SerializedName("total_count")
    private String totalCount;

    public List<Recipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<Recipe> recipes) {
        this.recipes = recipes;
    }

    public String getTargeting() {
        return targeting;
    }

    public void setTargeting(String targeting) {
        this.targeting = targeting;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
