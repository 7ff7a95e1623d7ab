/*
 * Callbacks for a recipe submission screen: refill its subcategory spinner or report no
 * connection.
 */
package com.garritia.tdg.view.presentations.interfaces.recipe;

import com.garritia.tdg.data.models.SubCategory;

import java.util.List;

public interface SendRecipeView {
    void reloadSpinner(List<SubCategory> subCategories);

    void showNoConnection();
}
