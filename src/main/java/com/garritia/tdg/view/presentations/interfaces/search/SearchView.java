/*
 * Callbacks for search results: a fresh result set with its query, appended results, count, list
 * visibility, clearing, loading, offline state and closing.
 */
package com.garritia.tdg.view.presentations.interfaces.search;

import com.garritia.tdg.data.models.Recipe;

import java.util.List;

public interface SearchView {
	void showNewSearchResult(List<Recipe> recipe, String queryText);

	void updateSearchResult(List<Recipe> recipe);

	void showListSearch(boolean use);

	void setRecipeCount(String count);

	void clearSearchList();

	void showLoading(boolean show);

	void showNoConnection();

	void kill();
}
