/*
 * A plain serializable holder for three lists of Category: campaigns, categories and extras. The
 * getters return the stored list references as they are, and each one is null until its setter
 * runs. Serialization succeeds only if the list implementations and Category are themselves
 * serializable.
 */
package com.garritia.tdg.data.models;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {
    private List<Category> campaigns;
    private List<Category> categories;
    private List<Category> extras;

    public List<Category> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(List<Category> campaigns) {
        this.campaigns = campaigns;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Category> getExtras() {
        return extras;
    }

    public void setExtras(List<Category> extras) {
        this.extras = extras;
    }
}
