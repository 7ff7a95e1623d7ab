/*
 * Backs the send-photo screen by exposing the recipe's title for binding and forwarding each user
 * action (choose photo, send, share to Facebook or Instagram, favorite) straight to the
 * SendPhotoView it was built with. Favoriting in the repository runs separately through
 * fetchFavorite. That method starts a FetchFavorite AsyncTask, which derives a numeric id from the
 * recipe and calls FavoriteRepository off the main thread. The view and recipe are fixed at
 * construction and shared by every method and by the background task.
 */
package com.garritia.tdg.presentations.recipe;

import android.content.Context;
import android.os.AsyncTask;

import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.presentations.views.recipe.SendPhotoView;
import com.garritia.tdg.repository.FavoriteRepository;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.HasPresentationModelChangeSupport;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SendPhotoPresentation implements HasPresentationModelChangeSupport {
    private SendPhotoView sendPhotoView;
    private Context             context;
    private Recipe recipe;

    //ROBOBINDING
    private final PresentationModelChangeSupport changeSupport;

    public SendPhotoPresentation(SendPhotoView sendPhotoView, Recipe recipe) {
        changeSupport = new PresentationModelChangeSupport(this);
        // The view must also be a Context; any other SendPhotoView implementation makes this cast
        // throw ClassCastException.
        this.context = (Context) sendPhotoView;
        this.sendPhotoView = sendPhotoView;
        this.recipe = recipe;
    }

    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /**
     * Reads the enclosing recipe field on a background thread; with no onPostExecute override,
     * nothing is passed back to the view.
     */
    private class FetchFavorite extends AsyncTask<Boolean, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Boolean... params) {
            // For an id of "42-7" the text before the first '-' gives 42, an id of "42" parses
            // directly, and a non-numeric part throws NumberFormatException.
            int idRecipe;

            // ids may carry a "-suffix"; only the leading number is the recipe id
            if (recipe.getId().contains("-"))
                idRecipe = Integer.parseInt(recipe.getId().substring(0, recipe.getId().indexOf('-')));
            else
                idRecipe = Integer.parseInt(recipe.getId());

            // Unboxes the single argument given to execute, so a null Boolean would throw
            // NullPointerException.
            boolean favorite = params[0];

            // true adds the recipe to favorites and false removes it; both calls receive the
            // recipe object and its parsed numeric id.
            if (favorite)
                return new FavoriteRepository().favoriteRecipe(recipe, idRecipe);
            else
                return new FavoriteRepository().unFavoriteRecipe(recipe, idRecipe);
        }
    }

    public void fetchFavorite(boolean favorite) {
        // Each call creates a new task because an AsyncTask instance can be executed only once.
        new FetchFavorite().execute(favorite);
    }

    public String getTitle() {
        return recipe.getTitle();
    }

    /**
     * The event methods below hold no logic of their own and delegate to the view.
     */
    public void choosePhoto() {
        sendPhotoView.choosePhoto();
    }

    public void favorite() {
        sendPhotoView.favorite();
    }

    public void sendPhoto() {
        sendPhotoView.sendPhoto();
    }

    public void shareFacebook() {
        sendPhotoView.shareFacebook();
    }

    public void shareInstagram() {
        sendPhotoView.shareInstagram();
    }
}
