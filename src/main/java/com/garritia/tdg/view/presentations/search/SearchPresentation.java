/*
 * Drives a recipe search screen. newSearch resets paging and starts a FetchSearchedRecipes task,
 * which shows a loader, fetches the current page from SearchRepository in the background, then
 * updates the SearchView on the main thread. The page, lastQuery, mNewSearch and pagined fields
 * are shared between these calls and the task. Queries that return recipes are stored through
 * SearchedQueriesRealm, whose list backs the bound latestQueries property. onDestroy clears
 * mActivityIsAlive so that results arriving later leave the view untouched.
 */
package com.garritia.tdg.view.presentations.search;

import android.os.AsyncTask;

import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.data.models.Search;
import com.garritia.tdg.view.presentations.interfaces.search.SearchView;
import com.garritia.tdg.data.realm.SearchedQueriesRealm;
import com.garritia.tdg.data.repository.SearchRepository;

import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SearchPresentation implements HasPresentationModelChangeSupport {
    private SearchView mSearchView;
    private SearchedQueriesRealm mSearchedQueriesRealm;

    private boolean             mActivityIsAlive;
    /**
     * Set by newSearch and cleared when the next result arrives; it chooses between showing a new
     * result list and updating the current one.
     */
    private boolean             mNewSearch;
    /**
     * Page number, starting at 1, read by the background task when it runs.
     */
    public int                  page;
    public String               lastQuery;
    /**
     * This class only ever sets it to false, at construction and after each non-null result.
     */
    public boolean              pagined;

    //ROBOBINDING
    private final PresentationModelChangeSupport mChangeSupport;

    public SearchPresentation(SearchView searchView) {
        mNewSearch = false;
        page = 1;
        pagined = false;
        mSearchView = searchView;
        mSearchedQueriesRealm = new SearchedQueriesRealm();
        mChangeSupport = new PresentationModelChangeSupport(this);
        mActivityIsAlive = true;
    }

    public void onDestroy() {
        mActivityIsAlive = false;
    }

    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return mChangeSupport;
    }

    public List<String> getLatestQueries() {
        return mSearchedQueriesRealm.getLatestQueries();
    }

    /**
     * Tells bound views to re-read latestQueries through getLatestQueries.
     */
    public void notifyQueriesChanged() {
        mChangeSupport.firePropertyChange("latestQueries");
    }

    /**
     * Hides the loader, clears the shown results and refreshes the stored-query list binding.
     */
    public void removeAll() {
        mSearchView.showLoading(false);
        mSearchView.clearSearchList();
        mChangeSupport.firePropertyChange("latestQueries");
    }

    /**
     * Example: newSearch("soup") sets page to 1 and mNewSearch to true, so the first page of
     * results goes to showNewSearchResult rather than updateSearchResult.
     */
    public void newSearch(String query) {
        lastQuery = query;
        mNewSearch = true;
        page = 1;
        fetchSearchedRecipes(query);
    }

    private class FetchSearchedRecipes extends AsyncTask<String, Void, Search> {
        @Override
        protected void onPreExecute() {
            mSearchView.showLoading(true);
        }

        @Override
        protected Search doInBackground(String... params) {
            // page is read when the task runs, not when execute was called, so a change made in
            // between affects which page is fetched.
            return new SearchRepository().getSearchedRecipes(params[0], page);
        }

        @Override
        protected void onPostExecute(Search search) {
            if (mActivityIsAlive) {
                mSearchView.showLoading(false);
                if (search != null) {
                    // Only queries returning at least one recipe are recorded, and the value
                    // recorded is lastQuery as it stands when the task completes.
                    if (search.getRecipes().size() > 0)
                        mSearchedQueriesRealm.createQuery(lastQuery);
                    mSearchView.showListSearch(true);
                    mSearchView.setRecipeCount(search.getTotalCount());
                    if (mNewSearch) {
                        mSearchView.showNewSearchResult(search.getRecipes(), search.getTargeting());
                        mNewSearch = false;
                    }
                    else {
                        mSearchView.updateSearchResult(search.getRecipes());
                    }
                    pagined = false;
                } else if (!Internet.hasInternet()) {
                    mSearchView.showNoConnection();
                } else
                    mSearchView.showLoading(false);
            }
        }
    }

    /**
     * Unlike newSearch, this leaves page and mNewSearch unchanged, so a further page of the same
     * query is passed to updateSearchResult.
     */
    public void fetchSearchedRecipes(String query) {
        lastQuery = query;
        new FetchSearchedRecipes().execute(query);
    }
}
