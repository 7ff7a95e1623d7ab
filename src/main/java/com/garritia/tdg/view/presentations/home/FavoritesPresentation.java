/*
 * Keeps the favorites screen filled with the logged user's favorite recipes. fetchFavoriteRecipes
 * starts a task that, offline, reads saved favorites from RecipeRepository and, online, pages
 * through FavoriteRepository, publishing each page to the view as it arrives. When an online
 * result has entries, SyncFavoritesAndSave saves it and passes the recipes split by
 * RecipeRepository on for download and save. The static lockSyncFavorites, userId and alive flag
 * are shared by every instance, and the lock keeps a new fetch or sync from starting while a sync
 * is running.
 */
package com.garritia.tdg.view.presentations.home;

import android.os.AsyncTask;

import com.garritia.tdg.data.models.Favorite;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.repository.FavoriteRepository;
import com.garritia.tdg.data.repository.RecipeRepository;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.view.presentations.interfaces.favorite.FavoriteView;

import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class FavoritesPresentation {

    private FavoriteView mFavoriteView;
    private UserRepository mUserRepository;
    private FavoriteRepository mFavoriteRepository;
    /**
     * Static, so it is shared across instances: the newest constructor sets it and any onDestroy
     * clears it.
     */
    private static boolean favoriteFragmentIsAlive;
    /**
     * Set while SyncFavoritesAndSave runs, and while true fetchFavoriteRecipes starts no fetch. It
     * is cleared when there is nothing to fetch from the API, by RecipeRepository once the
     * recipes' download and save end or fail, by onDestroy, or by a new presenter.
     */
    public static boolean lockSyncFavorites;
    private RecipeRepository mRecipeRepository;
    /**
     * Static id of the last logged user seen; it keeps its old value when no user is logged in.
     */
    public static int userId;

    public FavoritesPresentation(FavoriteView favoriteView) {
        mFavoriteView = favoriteView;
        mUserRepository = new UserRepository();
        mFavoriteRepository = new FavoriteRepository();
        mRecipeRepository = new RecipeRepository();
        // Must run before any fetch, since the paging requests use userId.
        setUserId();
        lockSyncFavorites = false;
        favoriteFragmentIsAlive = true;
    }

    private void setUserId() {
        if (mUserRepository != null) {
            User user = mUserRepository.getLoggedUser();
            if (user != null)
                userId = user.getId();
        }
    }

    public void onDestroy() {
        lockSyncFavorites = false;
        favoriteFragmentIsAlive = false;
    }

    private boolean isLoggeduser() {
        return mUserRepository.getLoggedUser() != null;

    }


    public void refreshFavoriteRecipes() {
        fetchFavoriteRecipes();
    }

    public void fetchFavoriteRecipes() {

        // While a sync holds the lock no fetch starts, so a running pull-to-refresh is stopped
        // here because no task would end it.
        if (!lockSyncFavorites) {
            new FetchFavoriteRecipes().execute();
        } else if (mFavoriteView.isRefreshing()) {
            mFavoriteView.refresh(false);
        }
    }

    public void updateFavoriteCount(boolean up) {
        new UpdateFavoriteCount().execute(up);
    }

    private class UpdateFavoriteCount extends AsyncTask<Boolean, Void, Integer> {
        @Override
        protected Integer doInBackground(Boolean... params) {
            // The count returned by updateTotalEntries is not used; the task has no onPostExecute.
            return mFavoriteRepository.updateTotalEntries(params[0]);
        }
    }

    private class FetchFavoriteRecipes extends AsyncTask<Void, Favorite, Favorite> {

        /**
         * Incremented before each request, so the first request asks for page 1.
         */
        private int page = 0;

        @Override
        protected void onPreExecute() {
            mFavoriteView.startList();
            mFavoriteView.enableSwipeRefresh(false);
        }

        @Override
        protected Favorite doInBackground(Void... params) {

            // Returning null makes onPostExecute show the no-connection state.
            if (!isLoggeduser())
                return null;

            // Offline, the saved favorites are published and returned once; onPostExecute then
            // starts no sync, as it requires internet.
            if (!Internet.hasInternet()) {
                Favorite favorite = mRecipeRepository.getFavorites();
                publishProgress(favorite);
                return favorite;
            }

            Favorite temp = null;
            Favorite favorite = null;

            try {
                // The loop ends when the page just requested equals totalPages from page 1: with 3
                // pages, pages 1, 2 and 3 are requested and the loop exits after page 3.
                do {

                    page++;

                    if (page == 1) {

                        // A null first page is replaced by a Favorite with 0 entries, which is
                        // published and ends the task at once.
                        favorite = mFavoriteRepository.getFavoritesRecipes(userId, page);

                        if (favorite == null) {
                            favorite = new Favorite();
                            favorite.setTotalEntries(0);
                        }

                        publishProgress(favorite);

                        if (favorite.getTotalEntries() == 0) {
                            return favorite;
                        }
                    } else {
                        temp = mFavoriteRepository.getFavoritesRecipes(userId, page);
                    }


                    // Each later page is published on its own and its recipes appended to the
                    // page-1 object, so the returned Favorite holds every page fetched.
                    if (temp != null && temp.getRecipes().size()>0) {
                        if (favorite != null) {
                            publishProgress(temp);
                            favorite.getRecipes().addAll(temp.getRecipes());
                        } else {
                            favorite = temp;
                        }
                    }

                } while (favorite.getTotalPages() != page);

            } catch (Exception e) {
                // Any exception ends paging, and whatever was gathered so far is still returned.
                Timber.w(e);
            }

            return favorite;
        }

        @Override
        protected void onProgressUpdate(Favorite... values) {
            // Each published page is added to the list with the total count from that page.
            if (!favoriteFragmentIsAlive || values[0] == null)
                return;

            mFavoriteView.UpdateList(values[0].getRecipes());
            mFavoriteView.setTotalFavoriteRecipeCount(values[0].getTotalEntries());
            mFavoriteView.showLoading(false);
        }

        @Override
        protected void onPostExecute(Favorite result) {

            if (!favoriteFragmentIsAlive)
                return;

            if (mFavoriteView.isRefreshing()) {
                mFavoriteView.refresh(false);
            }

            mFavoriteView.showLoading(false);
            mFavoriteView.enableSwipeRefresh(true);

            if (result == null) {
                mFavoriteView.showNoConnection();
                return;
            }

            // A sync runs only when none holds the lock, the device is online, the result has
            // entries and the user is still logged in.
            if (!lockSyncFavorites && Internet.hasInternet() && result.getTotalEntries() != 0 && isLoggeduser()) {
                new SyncFavoritesAndSave().execute(result);
            }
        }
    }

    public void updateRecipe(String recipeId, boolean isFavorite) {
        new UpdateRecipe(isFavorite).execute(recipeId);
    }

    /**
     * Marks or unmarks one recipe as favorite in RecipeRepository off the main thread, with no
     * view callback.
     */
    private class UpdateRecipe extends AsyncTask<String, Void, Void> {
        private final boolean isFavorite;

        UpdateRecipe(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        @Override
        protected Void doInBackground(String... params) {
            mRecipeRepository.updateFavoriteRecipe(params[0], isFavorite);
            return null;
        }

    }

    private class SyncFavoritesAndSave extends AsyncTask<Favorite, Void, Void> {

        long startTime;

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            // Set on the main thread before the background work starts, so fetchFavoriteRecipes
            // calls from this point start nothing.
            lockSyncFavorites=true;
        }

        @Override
        protected Void doInBackground(Favorite... favorites) {
            Timber.i("SyncFavoritesAndSave : doInBackground");

            // "fromAPI": receitas que devem ser pegas da API
            HashMap<String, List<Recipe>> separatedRecipes = mRecipeRepository.separateCompleteAndIncompleteRecipes(favorites[0].getRecipes());

            // get("fromAPI") must return a list here, since size() is called on it directly.
            if (separatedRecipes.get("fromAPI").size() <= 0) {
                lockSyncFavorites = false;
                return null;
            }

            // The favorite list is saved first, then the split map is handed over for download and
            // save.
            mFavoriteRepository.salveFavorite(favorites[0]);
            mRecipeRepository.updateAndSaveFavoriteRecipes(separatedRecipes);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Elapsed time is measured from onPreExecute, so it covers the background work.
            Timber.i("SyncFavoritesAndSave : onPostExecute : Executed in: %d ms", System.currentTimeMillis() - startTime);
        }
    }

}
