/*
 * Callbacks for a home feed: setting or appending recipes, adding one recipe, signalling the top
 * is loaded, showing campaigns, and loading or offline states.
 */
package com.garritia.tdg.view.presentations.interfaces.home;

import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Recipe;

import java.util.List;

public interface HomeView {
	void setListAdapter(List<Recipe> recipes);

	void addRecipesToList(List<Recipe> recipes);

	void addSingleRecipeToList(Recipe recipe);

	void notifyTopIsLoaded();

	void setCampaigns(List<Campaign> campaigns);

	void showNoConnection();

	void showLoading(boolean show);
}
