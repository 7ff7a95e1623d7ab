/*
 * Loads the category list off the main thread through CategoryRepository and hands it to
 * CategoriesView. fetchCategories starts a background task; when it completes and onDestroy has
 * not been called, a null result shows the no-connection state, otherwise the list is kept in
 * mCategories, listed and the loading indicator hidden.
 */
package com.garritia.tdg.view.presentations.home;

import android.os.AsyncTask;

import com.garritia.tdg.data.models.Category;
import com.garritia.tdg.data.repository.CategoryRepository;
import com.garritia.tdg.view.presentations.interfaces.categories.CategoriesView;

import java.util.ArrayList;
import java.util.List;

public class CategoriesPresentation {

    private CategoriesView mCategoriesView;
    /**
     * Starts true and is cleared by onDestroy; a task that finishes later checks it before
     * touching the view.
     */
    private boolean isCategoryFragmentAlive;
    private List<Category> mCategories;


    public CategoriesPresentation(CategoriesView categoriesView) {
        mCategoriesView = categoriesView;
        isCategoryFragmentAlive = true;
    }

    /**
     * Null until the first successful fetch; a failed fetch leaves the previous list in place.
     */
    public List<Category> getCategories() {
        return mCategories;
    }

    public void fetchCategories() {
        new FetchCategories().execute();
    }

    private class FetchCategories extends AsyncTask<Void, Void, List<Category>> {

        @Override
        protected List<Category> doInBackground(Void... params) {
            return new CategoryRepository().getCategories();
        }

        @Override
        protected void onPostExecute(List<Category> result) {
            // Results arriving after onDestroy are dropped so a destroyed view is never called.
            if (!isCategoryFragmentAlive)
                return;

            if (result == null) {
                mCategoriesView.showNoConnection();
                return;
            }

            // A new list owned by the presenter, so later changes to the repository's list do not
            // reach it.
            mCategories = new ArrayList<>();
            mCategories.addAll(result);
            mCategoriesView.startListCategories(mCategories);
            mCategoriesView.showLoading(false);
        }
    }

    public void onDestroy() {
        isCategoryFragmentAlive = false;
    }
}
