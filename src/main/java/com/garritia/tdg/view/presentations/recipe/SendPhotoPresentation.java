/*
 * Holds a recipe for a photo-sending screen and exposes its title and a background favorite or
 * unfavorite request.
 */
package com.garritia.tdg.view.presentations.recipe;

import android.os.AsyncTask;

import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.repository.FavoriteRepository;

public class SendPhotoPresentation {
    private Recipe recipe;

    public SendPhotoPresentation(Recipe recipe) {
        this.recipe = recipe;
    }

    public void fetchFavorite(boolean isFavorited) {
        new FetchFavorite().execute(isFavorited);
    }

    public String getTitle() {
        return recipe.getTitle();
    }

    private class FetchFavorite extends AsyncTask<Boolean, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Boolean... params) {
            int recipeId;
            // The id is the text before the first hyphen, e.g. "789-cake" gives 789; without a
            // hyphen the whole id is parsed.
            if (recipe.getId().contains("-")) {
                recipeId = Integer.parseInt(recipe.getId().substring(0, recipe.getId().indexOf('-')));
            } else {
                recipeId = Integer.parseInt(recipe.getId());
            }
            // The flag is the desired state: true favorites the recipe and false unfavorites it,
            // the reverse of RecipePresentation, where the flag is the current state.
            boolean mIsFavorited = params[0];
            if (mIsFavorited) {
                return new FavoriteRepository().favoriteRecipe(recipe, recipeId);
            } else {
                return new FavoriteRepository().unFavoriteRecipe(recipe, recipeId);
            }
        }
    }
}
