/*
 * Screen contract that RecipePresentation drives: it receives the fetched recipe, ingredients,
 * preparation, campaigns, comments and favorite state, and is told to show toasts, login prompts,
 * comment input and the step timer.
 */
package com.garritia.tdg.view.presentations.interfaces.recipe;

import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Comment;
import com.garritia.tdg.data.models.PreparationIngredients;
import com.garritia.tdg.data.models.Recipe;

import java.util.List;

public interface RecipeView {
	void loadImageRecipe();

	void updateRecipe(Recipe recipe);

	void loadIngredients(List<PreparationIngredients> ingredients);

	void loadPreparation(List<PreparationIngredients> preparation);

	void loadCampaigns(List<Campaign> campaigns);

	void setFavoriteIcon(boolean favorite);

	void showCampaign(boolean show);

	void setRecipeVisible(boolean show);

	void showComments(List<Comment> comments);

	void showToast(String message, int duration);

	void showNotLogged();

	void comment(boolean reply, int parentId, String authorName);

	void showCommentOffline();

	void showNoConnection();

	void showCommentButton(boolean show);

	void sendScreenView();

	void loadAds();

	void showRestartTimerDialog();

	/**
	 * RecipePresentation passes 0 after setting up or pausing the timer and 1 when it starts or
	 * resumes it.
	 */
	void setTimerStateIcon(int play);

	void showTimer(boolean show);
}
