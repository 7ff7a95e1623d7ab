/*
 * Holds one page of favorite recipes as Gson reads it from JSON, with the totals beside them;
 * unlike the other models here, it is not Serializable.
 */
package com.garritia.tdg.data.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One page of a user's favorite recipes with the totals.
 */
public class Favorite {
    /**
     * Only this page's recipes; null when the key is absent.
     */
    @SerializedName("recipes")
    private List<Recipe> recipes;
    /**
     * Totals cover all pages, not just this page's list, and both stay zero when the JSON lacks
     * them.
     */
    @SerializedName("total_entries")
    private int totalEntries;
    @SerializedName("total_pages")
    private int totalPages;

    public List<Recipe> getRecipes() {
        return recipes;
    }

    public void setRecipes(List<Recipe> recipes) {
        this.recipes = recipes;
    }

    public int getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(int totalEntries) {
        this.totalEntries = totalEntries;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
