/*
 * Holds the state of one recipe screen and drives its view. Getters mostly forward to the current
 * Recipe, and the actions mostly forward to the RecipeView. Network work runs in AsyncTasks whose
 * onPostExecute updates the view on the UI thread only while mIsAlive is true. FetchRecipe
 * replaces mRecipe, fires changes for the bound text values, and then starts FetchCampaign, which
 * reads the replaced recipe. mIsFavorited and page are state shared between the bound getters and
 * the favorite and comment tasks.
 */
package com.garritia.tdg.presentations.recipe;

import android.os.AsyncTask;
import android.widget.Toast;

import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.models.Campaign;
import com.garritia.tdg.models.Comment;
import com.garritia.tdg.models.PreparationIngredients;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.presentations.views.recipe.RecipeView;
import com.garritia.tdg.repository.CampaignRepository;
import com.garritia.tdg.repository.CommentRepository;
import com.garritia.tdg.repository.FavoriteRepository;
import com.garritia.tdg.repository.RecipeRepository;
import com.garritia.tdg.repository.UserRepository;
import com.garritia.tdg.settings.Constants;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

import timber.log.Timber;

@PresentationModel
public class RecipePresentation implements HasPresentationModelChangeSupport {
	/**
	 * Comment page number, starting at 1. loadComments increments it before asking the view to
	 * load, and FetchComments reads it when its background work runs.
	 */
	public int page = 1;
	private RecipeView mRecipeView;
	private Recipe mRecipe;
	/**
	 * Set true in the constructor and false in onDestroy. Every task checks it before touching
	 * mRecipeView, which onDestroy sets to null.
	 */
	private boolean mIsAlive;
	private FavoriteRepository mFavoriteRepository = new FavoriteRepository();
	private CampaignRepository mCampaignRepository = new CampaignRepository();
	private UserRepository mUserRepository = new UserRepository();
	private final PresentationModelChangeSupport mChangeSupport =
			new PresentationModelChangeSupport(this);

	private List<Campaign> mCampaigns;
	/**
	 * Defaults to false until FetchIsFavorited reports the server state. FetchFavorite uses it to
	 * choose between favoriting and unfavoriting, and flips it on success.
	 */
	private boolean mIsFavorited;

	public RecipePresentation(RecipeView recipeView, Recipe recipe) {
		mRecipeView = recipeView;
		mRecipe = recipe;
		mIsAlive = true;
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return mChangeSupport;
	}

	public Recipe getRecipe() {
		return mRecipe;
	}

	public String getTitle() {
		return mRecipe.getTitle();
	}

	public String getAuthorName() {
		return mRecipe.getAuthorName();
	}

	public String getImageUrl() {
		return mRecipe.getImageUrl();
	}

	public String getFavoritedCount() {
		return mRecipe.getFavoritedCount();
	}

	public String getCommentsLabel() {
		return mRecipe.getCommentsLabel();
	}

	public String getServingsLabel() {
		return mRecipe.getServingsLabel();
	}

	public String getPreparationTime() {
		return mRecipe.getPreparationTime();
	}

	public boolean isHasExtras() {
		return mRecipe.hasExtras();
	}

	public String getExtras() {
		return mRecipe.getExtras();
	}

	public boolean isFavorited() {
		return mIsFavorited;
	}

	public void setFavorited(boolean isFavorited) {
		mIsFavorited = isFavorited;
	}

	public String getYoutubeId() {
		return mRecipe.getYoutubeId();
	}

	public boolean isHasTags() {
		return mRecipe.hasTags();
	}

	public String getTags() {
		// Joins the tags with a comma and space between them and none at either end. For example,
		// ["soup", "easy"] gives "soup, easy", a single tag gives just that tag, and an empty
		// array gives "".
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
	 * Clearing the view and the alive flag together makes any task that finishes afterwards skip
	 * its view updates instead of dereferencing null.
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

	public Campaign getCampaign() {
		// Valid only after FetchCampaign has stored a list whose first element is non-null. Before
		// that, mCampaigns is still null.
		return mCampaigns.get(0);
	}

	public void openGallery() {
		mRecipeView.openGallery();
	}

	public void openCategory() {
		mRecipeView.openCategory();
	}

	public void openVideo() {
		mRecipeView.openVideo();
	}

	public void favorite() {
		// Only a logged-in user reaches the server toggle. Otherwise the view is asked to show the
		// not-logged state, and nothing is sent.
		if (mUserRepository.getLoggedUser() != null) {
			mRecipeView.favorite();
			fetchFavorite();
		} else {
			mRecipeView.showNotLogged();
		}
	}

	public void sendPhoto() {
		mRecipeView.sendPhoto();
	}

	public void share() {
		mRecipeView.share();
	}

	public void comment() {
		// A top-level comment passes false, parent 0 and no author. replyComment passes true with
		// the parent id and author name instead.
		mRecipeView.comment(false, 0, null);
	}

	public void replyComment(int parentId, String commentAuthorName) {
		mRecipeView.comment(true, parentId, commentAuthorName);
	}

	public void loadComments() {
		page++;
		mRecipeView.loadComments();
	}

	public void backToTop() {
		mRecipeView.backToTop();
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

	public void fetchFavorite() {
		new FetchFavorite().execute();
	}

	public void loadAds(){
		mRecipeView.loadAds();
	}

	public void noConnection() {
		mRecipeView.noConnection();
	}

	public boolean isUserAuthenticated() {
		return mUserRepository.isAuthenticated();
	}

	private class FetchRecipe extends AsyncTask<Void, Void, Recipe> {

		@Override
		protected Recipe doInBackground(Void... params) {
			// Reloads by the id of the recipe passed to the constructor. A null result is treated
			// as a connection failure in onPostExecute.
			return new RecipeRepository().getRecipe(mRecipe.getId());
		}

		@Override
		protected void onPostExecute(Recipe recipe) {
			if (mIsAlive) {
				if (recipe == null) {
					mRecipeView.showNoConnection();
				} else {
					mRecipeView.showCommentButton(Internet.hasInternet());
					mRecipeView.sendScreenView();
					mRecipeView.setRecipeVisible(true);
					// mRecipe is replaced before the image, ingredients and preparation are loaded
					// and before notifyChanged runs, so every one of them reads the freshly
					// fetched recipe.
					mRecipe = recipe;
					mRecipeView.loadImageRecipe();
					mRecipeView.loadIngredients(mRecipe.getIngredients());
					mRecipeView.loadPreparetion(mRecipe.getPreparation());

					if (Constants.ENABLE_ADS) {
						mRecipeView.loadAds();
					}

					notifyChanged();

					// Started only after mRecipe is replaced, because FetchCampaign reads the new
					// recipe's campaign id and id.
					new FetchCampaign().execute();
				}
			}
		}
	}

	private class FetchCampaign extends AsyncTask<Void, Void, List<Campaign>> {

		@Override
		protected List<Campaign> doInBackground(Void... params) {
			List<Campaign> campaigns = null;

			// With ads disabled, campaigns stays null, and onPostExecute hides the campaign area.
			if (Constants.ENABLE_ADS) {
				// Get active campaigns if recipe has no specific campaign
				if (mRecipe.getCampaignId() == null) {
					campaigns = mCampaignRepository.getActiveCampaigns();
				} else {
					Campaign campaign = mCampaignRepository.getRecipeCampaign(mRecipe.getCampaignId(), mRecipe.getId());
					if (campaign != null) {
						campaigns = new ArrayList<>();
						// A recipe-specific campaign is returned as a one-element list and tagged
						// with seal index 2.
						campaign.setIndex_selo(2);
						campaigns.add(campaign);
					}
				}
			}

			return campaigns;
		}

		@Override
		protected void onPostExecute(List<Campaign> campaigns) {
			if (mIsAlive) {
				// Show the recipe's specific campaign as seal 1 if it has one
				if (campaigns != null && campaigns.get(0) != null && Internet.hasInternet()) {
					mCampaigns = campaigns;
					// A non-null, non-empty campaign id means the list holds the recipe's own
					// campaign, which is also loaded as the first seal. A null or empty id skips
					// that step.
					if (mRecipe.getCampaignId() != null && !mRecipe.getCampaignId().equals("")) {
						mRecipeView.loadSelo1(campaigns.get(0));
						mRecipeView.loadCampaigns(campaigns);
					} else {
						mRecipeView.loadCampaigns(campaigns);
					}

					mRecipeView.showCampaign(true);
				} else {
					mRecipeView.showCampaign(false);
				}
			}
		}
	}

	private class FetchComments extends AsyncTask<Void, Void, List<Comment>> {

		@Override
		protected List<Comment> doInBackground(Void... params) {
			List<Comment> comments = null;
			try {
				int recipeId;
				if (mRecipe.getId().contains("-")) {
					// Takes the numeric part before the first dash and drops ".html". For example,
					// "123-bolo.html" gives 123, and "456.html" gives 456. A non-numeric result
					// throws NumberFormatException, which leaves comments null, so the view shows
					// its offline state.
					recipeId = Integer.parseInt(mRecipe.getId().substring(0, mRecipe.getId().indexOf('-')).replace(".html",""));
				} else {
					recipeId = Integer.parseInt(mRecipe.getId().replace(".html",""));
				}
				comments = new CommentRepository().getCommentsOfRecipe(recipeId, page);
			}catch(NumberFormatException e){

			}

			return comments;
		}

		@Override
		protected void onPostExecute(List<Comment> comments) {
			if (mIsAlive) {
				if(comments != null){
					mRecipeView.showComments(comments);
				}else {
					mRecipeView.showCommentOffline();
				}
			}
		}
	}

	private class FetchIsFavorited extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... asyncParams) {
			try {
				int recipeId;
				if (mRecipe.getId().contains("-")) {
					recipeId = Integer.parseInt(mRecipe.getId().substring(0, mRecipe.getId().indexOf('-')).replace(".html",""));
				} else {
					recipeId = Integer.parseInt(mRecipe.getId().replace(".html",""));
				}
				// Any exception, including a parse failure, is logged and reported as not
				// favorited. That updates the icon and sets mIsFavorited to false.
				return mFavoriteRepository.isRecipeFavorited(recipeId);
			} catch (Exception e) {
				Timber.w(e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean isFavorited) {
			if (mIsAlive) {
				mRecipeView.setFavoriteIcon(isFavorited);
				mIsFavorited = isFavorited;
			}
		}
	}

	private class FetchFavorite extends AsyncTask<Integer, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Integer... asyncParams) {
			try {
				int recipeId;
				if (mRecipe.getId().contains("-")) {
					recipeId = Integer.parseInt(mRecipe.getId().substring(0, mRecipe.getId().indexOf('-')).replace(".html", ""));
				} else {
					recipeId = Integer.parseInt(mRecipe.getId().replace(".html",""));
				}

				// The direction of the toggle comes from the last known state. If mIsFavorited is
				// true, the recipe is unfavorited; otherwise it is favorited.
				if (mIsFavorited) {
					// UnFavorite
					return mFavoriteRepository.unFavoriteRecipe(mRecipe, recipeId);
				} else {
					// Favorite
					return mFavoriteRepository.favoriteRecipe(mRecipe, recipeId);
				}
			} catch (NumberFormatException e) {
				Timber.w(e);
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean sucess) {
			if (mRecipeView != null) {
				if (mIsAlive) {
					if (!sucess) {
						mRecipeView.showToast(ContextUtil.getString(R.string.favorite_error), Toast.LENGTH_SHORT);
					} else {
						// The icon and flag are flipped only after the server call succeeds.
						// Firing "favorited" then refreshes the two-way binding, and a failure
						// leaves both unchanged and shows a toast.
						mRecipeView.setFavoriteIcon(!mIsFavorited);
						mIsFavorited = !mIsFavorited;
						mChangeSupport.firePropertyChange("favorited");
					}
				}
			}
		}
	}

	/**
	 * Fires changes for the ten text and flag properties that depend on the recipe, so bound views
	 * re-read them after FetchRecipe replaces mRecipe.
	 */
	void notifyChanged() {
		mChangeSupport.firePropertyChange("title");
		mChangeSupport.firePropertyChange("authorName");
		mChangeSupport.firePropertyChange("favoritedCount");
		mChangeSupport.firePropertyChange("commentsLabel");
		mChangeSupport.firePropertyChange("servingsLabel");
		mChangeSupport.firePropertyChange("preparationTime");
		mChangeSupport.firePropertyChange("tags");
		mChangeSupport.firePropertyChange("hasExtras");
		mChangeSupport.firePropertyChange("extras");
		mChangeSupport.firePropertyChange("hasTags");
	}
}
