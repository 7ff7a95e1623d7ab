/*
 * Contract for the home screen: it receives campaigns and recipes, either as a whole list for the
 * adapter or appended one at a time or in batches, plus loading, top-loaded and offline signals.
 */
package com.garritia.tdg.presentations.views.home;

import com.garritia.tdg.models.Campaign;
import com.garritia.tdg.models.Recipe;

import java.util.List;

public interface HomeView {
    void showLoading(boolean aBoolean);
    void setCampaigns(List<Campaign> campaigns);
    void setListAdapter(List<Recipe> recipes);
    void addSingleRecipeToList(Recipe recipe);
    void addRecipesToList(List<Recipe> recipes);
    void notifyTopIsLoaded();

    void showNoConnection();
}
