/*
 * Loads recipe subcategories in the background and hands them to the SendRecipeView, or reports no
 * connection when the repository returns null. onDestroy clears a liveness flag that the task
 * checks before touching the view, so a result arriving after the screen is gone is dropped.
 */
package com.garritia.tdg.view.presentations.recipe;

import android.os.AsyncTask;

import com.garritia.tdg.data.models.SubCategory;
import com.garritia.tdg.view.presentations.interfaces.recipe.SendRecipeView;
import com.garritia.tdg.data.repository.CategoryRepository;

import java.util.List;

public class SendRecipePresentation {
    private boolean             sendRecipeActivityIsAlive;
    private SendRecipeView mSendRecipeView;

    public SendRecipePresentation(SendRecipeView sendRecipeView) {
        this.mSendRecipeView = sendRecipeView;
        sendRecipeActivityIsAlive = true;
    }

    public void onDestroy() {
        sendRecipeActivityIsAlive = false;
    }

    private class FetchCategories extends AsyncTask<Void, Void, List<SubCategory>> {
        @Override
        protected List<SubCategory> doInBackground(Void... params) {
            return new CategoryRepository().getCategoriesRecipe();
        }

        @Override
        protected void onPostExecute(List<SubCategory> subCategoryList) {
            // A null list is treated as a failed fetch, while an empty list still goes to
            // reloadSpinner.
            if (sendRecipeActivityIsAlive)
                if (subCategoryList != null) {
                    mSendRecipeView.reloadSpinner(subCategoryList);
                } else {
                    mSendRecipeView.showNoConnection();
                }
        }
    }

    public void fetchCategories() {
        // Each call starts a new task, so overlapping fetches can both reach the view.
        new FetchCategories().execute();
    }
}
