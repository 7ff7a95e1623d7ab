/*
 * Callbacks a categories screen implements to receive a category list, an offline notice and its
 * loading state.
 */
package com.garritia.tdg.view.presentations.interfaces.categories;

import com.garritia.tdg.data.models.Category;

import java.util.List;

public interface CategoriesView {
	void startListCategories(List<Category> categories);

	void showNoConnection();

	void showLoading(boolean show);
}
