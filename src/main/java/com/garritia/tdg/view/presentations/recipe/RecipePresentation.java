/*
 * Presents one recipe screen: it holds the recipe and a RecipeView, runs repository calls in
 * AsyncTask subclasses and pushes their results to the view in onPostExecute. fetchRecipe replaces
 * the held recipe and then chains a campaign fetch, while comments and favorite state load through
 * their own tasks that share the page and mIsFavorited fields. onDestroy drops the view and clears
 * mIsAlive, which each task's onPostExecute checks before touching the view. Timer methods forward
 * to the TimerManager singleton and mirror its play or pause state in the view's icon.
 */
package com.garritia.tdg.view.presentations.recipe;

import android.os.AsyncTask;
import androidx.collection.SparseArrayCompat;
import android.widget.Toast;

import com.garritia.tdg.R;
import com.garritia.tdg.data.models.Campaign;
import com.garritia.tdg.data.models.Comment;
import com.garritia.tdg.data.models.PreparationIngredients;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.repository.CampaignRepository;
import com.garritia.tdg.data.repository.CommentRepository;
import com.garritia.tdg.data.repository.FavoriteRepository;
import com.garritia.tdg.data.repository.RecipeRepository;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.settings.Constants;
import com.garritia.tdg.view.components.timer.TimerManager;
import com.garritia.tdg.view.presentations.interfaces.recipe.RecipeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class RecipePresentation {
    /**
     * Comment page requested by FetchComments; starts at 1, only grows through increasePage, and
     * is read when the task runs in the background.
     */
    public int page = 1;
    private Recipe mRecipe;
    private FavoriteRepository mFavoriteRepository;
    private CampaignRepository mCampaignRepository;
    private UserRepository mUserRepository;
    private RecipeView mRecipeView;
    /**
     * True from construction until onDestroy; task results arriving after that are dropped.
     */
    private boolean mIsAlive;
    private List<Campaign> mCampaigns;
    /**
     * Last known favorite state, set by FetchIsFavorited and flipped by FetchFavorite on success;
     * false until one of them finishes.
     */
    private boolean mIsFavorited;
    /**
     * Step duration and step text from the last handlerTimer call, consumed later by setInitTimer,
     * possibly after the restart dialog.
     */
    private int mSeconds;
    private String mStep;

    public RecipePresentation(RecipeView recipeView, Recipe recipe) {
        mFavoriteRepository = new FavoriteRepository();
        mCampaignRepository = new CampaignRepository();
        mUserRepository = new UserRepository();
        mRecipeView = recipeView;
        mRecipe = recipe;
        mIsAlive = true;
    }

    public Recipe getRecipe() {
        return mRecipe;
    }

    public String getImageUrl() {
        return mRecipe.getImageUrl();
    }

    public String getFavoritedCount() {
        return mRecipe.getFavoritedCount();
    }

    public String getPreparationTime() {
        return mRecipe.getPreparationTime();
    }

    public boolean isFavorited() {
        return mIsFavorited;
    }

    public String getYoutubeId() {
        return mRecipe.getYoutubeId();
    }

    /**
     * Joins the tags with a comma and space between them, e.g. {"soup", "quick"} gives "soup,
     * quick"; no separator precedes the first tag.
     */
    public String getTags() {
        String[] tags = mRecipe.getTags();
        String sTags = "";
        for (int i = 0; i < tags.length; i++) {
            if (i > 0) {
                sTags += ", ";
            }
            sTags += tags[i];
        }
        return sTags;
    }

    /**
     * Drops the view reference and marks the presenter dead so tasks finishing later skip their UI
     * updates.
     */
    public void onDestroy() {
        mRecipeView = null;
        mIsAlive = false;
    }

    public List<PreparationIngredients> getIngredients() {
        return mRecipe.getIngredients();
    }

    public List<PreparationIngredients> getPreparation() {
        return mRecipe.getPreparation();
    }

    /**
     * mCampaigns is assigned only when FetchCampaign delivers a non-empty list while online, so
     * call this only after showCampaign(true); before that the field is still null.
     */
    public Campaign getCampaign() {
        return mCampaigns.get(0);
    }

    /**
     * Logged-in users get an analytics event and a toggle request; anyone else sees the not-logged
     * prompt and nothing is sent.
     */
    public void favorite() {
        if (mUserRepository.getLoggedUser() != null) {
            GaTracker.sendEvent("recipe",
                    new HashMap<String, String>() {{
                        put("action", "favorite");
                        put("label", "under_recipe_photo");
                    }}
            );
            fetchFavorite();
        } else {
            mRecipeView.showNotLogged();
        }
    }

    /**
     * Opens the comment input in reply mode, carrying the parent comment id and its author's name.
     */
    public void replyComment(int parentId, String authorName) {
        mRecipeView.comment(true, parentId, authorName);
    }

    public void increasePage() {
        this.page++;
    }

    public void fetchRecipe() {
        new FetchRecipe().execute();
    }

    public void fetchComments() {
        new FetchComments().execute();
    }

    public void fetchIsFavorited() {
        new FetchIsFavorited().execute();
    }

    private void fetchFavorite() {
        new FetchFavorite().execute();
    }

    public boolean isUserAuthenticated() {
        return mUserRepository.isAuthenticated();
    }

    /**
     * Expects a SparseArrayCompat whose first key is the step length in seconds and whose value is
     * the step text, e.g. {90: "Boil"} stores 90 and "Boil". A running timer leads to a
     * confirmation dialog instead of being replaced at once.
     */
    public void handlerTimer(Object obj) {
        SparseArrayCompat<String> stepInfo = (SparseArrayCompat<String>) obj;
        mSeconds = stepInfo.keyAt(0);
        mStep = stepInfo.get(mSeconds);
        if (TimerManager.getInstace().isTimerActive()) {
            mRecipeView.showRestartTimerDialog();
        } else {
            setInitTimer();
        }
    }
    /**
     * Cancels any running timer, configures the shared timer for this recipe with the stored step
     * and seconds, then shows it with icon state 0, the same state startTime uses after a pause.
     */
    public void setInitTimer() {
        if (TimerManager.getInstace().isTimerActive()) {
            TimerManager.getInstace().cancelTimer();
        }
        TimerManager.getInstace().setRecipe(getRecipe());
        TimerManager.getInstace().setStep(mStep);
        TimerManager.getInstace().setStartTimeWithSeconds(mSeconds);
        mRecipeView.setTimerStateIcon(0);
        mRecipeView.showTimer(true);
    }

    public void cancelTimer() {
        TimerManager.getInstace().cancelTimer();
        mRecipeView.showTimer(false);
    }

    /**
     * Toggles play and pause: an active paused timer resumes with icon 1, an active running one
     * pauses with icon 0, and an inactive one is started with icon 1.
     */
    public void startTime() {
        if (TimerManager.getInstace().isTimerActive()) {
            if (TimerManager.getInstace().isPaused()) {
                TimerManager.getInstace().startTimer();
                mRecipeView.setTimerStateIcon(1);
            } else {
                TimerManager.getInstace().pauseTimer();
                mRecipeView.setTimerStateIcon(0);
            }
        } else {
            TimerManager.getInstace().startTimer();
            mRecipeView.setTimerStateIcon(1);
        }
    }

    public void addMinute() {
        TimerManager.getInstace().addMinute();
    }

    /**
     * Toggles the favorite on the server based on the current mIsFavorited: a favorited recipe is
     * unfavorited and an unfavorited one is favorited.
     */
    private class FetchFavorite extends AsyncTask<Integer, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                // The numeric id is the text before the first hyphen with ".html" removed, e.g.
                // "123-pumpkin-soup.html" gives 123 and "456.html" gives 456; any other text makes
                // parseInt throw.
                int recipeId = Integer.parseInt(
                        mRecipe.getId().contains("-") ? mRecipe.getId().substring(0, mRecipe.getId().indexOf('-')).replace(".html", "") : mRecipe.getId().replace(".html", ""));
                if (mIsFavorited) {
                    return mFavoriteRepository.unFavoriteRecipe(mRecipe, recipeId);
                } else {
                    return mFavoriteRepository.favoriteRecipe(mRecipe, recipeId);
                }
            } catch (NumberFormatException e) {
                Timber.w(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The view is nulled and mIsAlive cleared together in onDestroy; either check stops
            // work on a destroyed screen.
            if (mRecipeView == null || !mIsAlive)
                return;
            if (!result) {
                mRecipeView.showToast(
                        ContextUtil.getString(R.string.favorite_error),
                        Toast.LENGTH_SHORT);
            } else {
                // The icon gets the new state before the flag flips, so both end on the toggled
                // value.
                mRecipeView.setFavoriteIcon(!mIsFavorited);
                mIsFavorited = !mIsFavorited;
                // The user may have logged out while the task ran; without a user no analytics
                // properties are sent.
                if (mUserRepository.getLoggedUser() == null) return;

                // Analytics failures are only logged, so they never undo the toggle already shown.
                try {
                    Map<String, String> data = new HashMap<>();
                    data.put("user_name", mUserRepository.getLoggedUser().getName());
                    data.put("user_idd", "" + mUserRepository.getLoggedUser().getId());
                    data.put("favorite", "" + mIsFavorited);

                    data.put("recipe_id", mRecipe.getId());
                    GaTracker.sendUserProperties(data);
                } catch (Exception e) {
                    Timber.e(e);
                }


            }
        }
    }

    /**
     * Reads whether this recipe is already a favorite; any failure, including an unparsable id,
     * reports false.
     */
    private class FetchIsFavorited extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                int recipeId =
                        Integer.parseInt(
                                mRecipe.getId().contains("-") ? mRecipe.getId().substring(0, mRecipe.getId().indexOf('-')).replace(".html", "") : mRecipe.getId().replace(".html", ""));
                return mFavoriteRepository.isRecipeFavorited(recipeId);
            } catch (Exception e) {
                Timber.w(e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!mIsAlive) return;
            mRecipeView.setFavoriteIcon(result);
            mIsFavorited = result;
        }
    }

    /**
     * Loads the current comment page; a null result, from an unparsable id or from the repository,
     * is shown as offline comments.
     */
    private class FetchComments extends AsyncTask<Void, Void, List<Comment>> {
        @Override
        protected List<Comment> doInBackground(Void... voids) {
            try {
                int recipeId;
                recipeId = Integer.parseInt(mRecipe.getId().contains("-") ? mRecipe.getId().substring(0, mRecipe.getId().indexOf('-')).replace(".html", "") : mRecipe.getId().replace(".html", ""));
                // A new CommentRepository is built per request, unlike the repositories held as
                // fields.
                return (new CommentRepository()).getCommentsOfRecipe(recipeId, page);
            } catch (NumberFormatException e) {
                // Do nothing when the id is invalid
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Comment> result) {
            if (!mIsAlive) return;
            if (result != null)
                mRecipeView.showComments(result);
            else
                mRecipeView.showCommentOffline();
        }
    }

    /**
     * Chooses campaigns: none when ads are disabled, all active campaigns when the recipe has no
     * campaign id, otherwise the recipe's own campaign in a one-element list, or null when that
     * lookup finds nothing.
     */
    private class FetchCampaign extends AsyncTask<Void, Void, List<Campaign>> {

        @Override
        protected List<Campaign> doInBackground(Void... params) {
            if (!Constants.ENABLE_ADS) return null;
            if (mRecipe.getCampaignId() == null) {
                return mCampaignRepository.getActiveCampaigns();
            } else {
                Campaign c = mCampaignRepository.getRecipeCampaign(mRecipe.getCampaignId(), mRecipe.getId());
                if (c == null) return null;
                List<Campaign> campaigns = new ArrayList<>();
                campaigns.add(c);
                return campaigns;
            }
        }

        @Override
        protected void onPostExecute(List<Campaign> result) {
            if (!mIsAlive) return;
            // Campaigns are shown only for a non-empty list with a live connection; every other
            // case hides the campaign area and leaves mCampaigns as it was.
            if (result != null && !result.isEmpty() && Internet.hasInternet()) {
                mCampaigns = result;
                mRecipeView.loadCampaigns(mCampaigns);
                mRecipeView.showCampaign(true);
            } else {
                mRecipeView.showCampaign(false);
            }
        }
    }

    /**
     * Loads the full recipe for the held id; a null result is reported as no connection and keeps
     * the old recipe.
     */
    private class FetchRecipe extends AsyncTask<Void, Void, Recipe> {

        @Override
        protected Recipe doInBackground(Void... params) {
            return new RecipeRepository().getRecipe(mRecipe.getId());
        }

        @Override
        protected void onPostExecute(Recipe result) {
            if (!mIsAlive) return;
            if (result == null) {
                mRecipeView.showNoConnection();
            } else {
                // The comment button depends on connectivity at this moment, not on whether the
                // recipe came from the network.
                mRecipeView.showCommentButton(Internet.hasInternet());
                mRecipeView.sendScreenView();
                mRecipeView.setRecipeVisible(true);
                // mRecipe is replaced before loadImageRecipe, which takes no arguments, so
                // anything the view reads through this presenter's getters from here on sees the
                // fetched recipe.
                mRecipe = result;
                mRecipeView.loadImageRecipe();
                mRecipeView.loadIngredients(mRecipe.getIngredients());
                mRecipeView.loadPreparation(mRecipe.getPreparation());
                // Ad slots load only when the ads flag is on; the same flag makes FetchCampaign
                // return nothing.
                if (Constants.ENABLE_ADS)
                    mRecipeView.loadAds();
                mRecipeView.updateRecipe(mRecipe);
                // The campaign lookup starts only after a successful recipe load, so it uses the
                // fetched recipe's campaign id.
                new FetchCampaign().execute();
            }
        }
    }
}
