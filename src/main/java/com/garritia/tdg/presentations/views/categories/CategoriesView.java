/*
 * Contract a categories screen fulfils so callers can hand it the category list, toggle its
 * loading state and report lost connectivity.
 */
package com.garritia.tdg.presentations.views.categories;

import com.garritia.tdg.models.Category;

import java.util.List;

public interface CategoriesView {
    void startListCategories(List<Category> categories);
    void showLoading(boolean loading);
    void showNoConnection();
}
