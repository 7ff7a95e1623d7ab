/*
 * Contract for the favourites screen: callers drive loading, refresh and list visibility, push the
 * total count and the recipe list, and can ask through isRefreshing whether a refresh is in
 * progress.
 */
package com.garritia.tdg.presentations.views.favorite;

import com.garritia.tdg.models.Recipe;

import java.util.List;

public interface FavoriteView {
    void showLoading(boolean aBoolean);

    void showFavoriteList(boolean aBoolean);

    void setTotalFavoriteRecipeCount(int totalEntries);

    void enableSwipeRefresh(boolean aBoolean);

    void startList();

    boolean isRefreshing();

    void refresh(Boolean aBoolean);

    void UpdateList(List<Recipe> recipes);

    void showNoConnection();
}
