/*
 * Operations a single-category screen exposes: adding recipe rows, naming the category, updating
 * subcategories, toggling refresh, content and loading indicators, inserting ads at a position,
 * and reporting its item counts with and without ads.
 */
package com.garritia.tdg.view.presentations.interfaces.category;

import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.SubCategory;

import java.util.List;

public interface CategoryView {
    void addRecipeRow(Recipe recipe);

    void setCategoryName(String name);

    void createView(Category category);

    void loadIntervention(String imageUrl);

    void updateSubcategories(List<SubCategory> subCategories);

    int getContentCount();

    void swipeRefresh(boolean show);

    void showContent(boolean show);

    void loadAds(int positionToAdd, String categoryName, String subcategoryName);

    void subCategoryChanged(String slugSubs);

    void showNoConnection();

    void setRecipeCount(String count);

    void showLoadingInList(boolean setNull);

    int getTotalWithoutAds();
}
