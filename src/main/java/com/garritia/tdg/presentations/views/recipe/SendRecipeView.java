/*
 * Contract for the recipe-submission screen: it refills its sub-category spinner from a list and
 * reports lost connectivity.
 */
package com.garritia.tdg.presentations.views.recipe;

import com.garritia.tdg.models.SubCategory;

import java.util.List;

public interface SendRecipeView {
    void reloadSpinner(List<SubCategory> subCategories);

    void showNoConnection();
}
