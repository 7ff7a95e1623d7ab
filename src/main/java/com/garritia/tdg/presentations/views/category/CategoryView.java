/*
 * Contract for a single-category screen: callers push the category, recipe rows, ads, recipe
 * count, sub-category and loading or connection state into it, and read item counts back through
 * its two int getters.
 */
package com.garritia.tdg.presentations.views.category;

import com.garritia.tdg.models.Category;
import com.garritia.tdg.models.Recipe;

public interface CategoryView {
    void setWallpaperShow(boolean isShow);

    void loadAds(int index, String title, String video_url);

    void setRecipeCount(String recipe_count);

    void subCategoryChanged(String sub_category);

    void createView(Category category);

    void addRecipeRow(Recipe object);

    void loadIntervention(String iid);

    void showNoConnection();

    void showContent(boolean aBoolean);

    void swipeRefresh(boolean aBoolean);

    void showLoadingInList(boolean aBoolean);

    int getContentCount();

    int getTotalWithoutAds();
}
