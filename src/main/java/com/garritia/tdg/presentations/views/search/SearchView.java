/*
 * Contract for the search screen, which takes RoboBinding item-click events from both the result
 * list and the query list. Callers clear, count, show or extend results, toggle loading and list
 * visibility, and close the screen with kill.
 */
package com.garritia.tdg.presentations.views.search;

import com.garritia.tdg.models.Recipe;

import java.util.List;

import org.robobinding.widget.adapterview.ItemClickEvent;

public interface SearchView {
    void itemClickSearch(ItemClickEvent clickEvent);

    void itemClickQuery(ItemClickEvent clickEvent);

    void clearSeachList();

    void setRecipeCount(String quantity);

    void showListSearch(boolean aBoolean);

    void showNewSearchResult(List<Recipe> recipes, String query);

    void updateSearchResult(List<Recipe> recipes);

    void kill();

    void showNoConnection();

    void showLoading(boolean b);
}
