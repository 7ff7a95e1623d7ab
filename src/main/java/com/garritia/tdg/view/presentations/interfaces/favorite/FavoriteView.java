/*
 * Callbacks for a favorites screen: showing or hiding the list, updating it with recipes and a
 * total count, loading and offline states, and controlling or querying swipe-to-refresh.
 */
package com.garritia.tdg.view.presentations.interfaces.favorite;

import com.garritia.tdg.data.models.Recipe;

import java.util.List;

public interface FavoriteView {
    void showFavoriteList(boolean show);

    void startList();

    void showNoConnection();

    void setTotalFavoriteRecipeCount(int size);

    void showLoading(boolean show);

    void UpdateList(List<Recipe> recipes);

    void refresh(Boolean enable);

    boolean isRefreshing();

    void enableSwipeRefresh(boolean enable);
}
