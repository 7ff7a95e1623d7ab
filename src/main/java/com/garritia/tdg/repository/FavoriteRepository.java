/*
 * Handles a user's favorite recipes: it fetches favorite lists from the REST API, checks, adds and
 * removes a recipe's favorite state on the server, and hands local persistence to FavoriteRealm.
 * Adding and removing start an asynchronous request and send a local broadcast at once, so
 * listeners hear of the change before the server answers and whatever it answers. The service
 * field is rebuilt from an adapter on each network call, so it holds whichever adapter the last
 * call used.
 */
package com.garritia.tdg.repository;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.models.Favorite;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.realm.FavoriteRealm;
import com.garritia.tdg.services.FavoriteService;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class FavoriteRepository extends AbstractServiceImpl {

    /**
     * Realm-backed store that receives the saves and counter updates made through this repository.
     */
    private final FavoriteRealm favoriteRealm = new FavoriteRealm();
    private FavoriteService service;

    // services
    public Favorite getFavoritesRecipes(int user_id, int page) {
        long startTime = System.currentTimeMillis();
        Favorite favorite = null;
        this.service = getRestAdapterV2Cached().create(FavoriteService.class);

        // Asks for up to 200 entries per page; any exception, not only a RetrofitError, is logged
        // and leaves the result null.
        try {
            favorite = this.service.getFavoritesRecipesV2(user_id, page, 200);
        } catch (Exception e) {
            Timber.w(e);
        }

        Timber.i("GetFavoritesRecipes -> Executed in: %d ms", System.currentTimeMillis() - startTime);
        return favorite;
    }

    // DBs
    public void salveFavorite(Favorite favorite){
        favoriteRealm.saveFavorite(favorite);
    }

    public int updateTotalEntries(boolean increase) {
        return favoriteRealm.updateTotalEntries(increase);
    }

    public boolean isRecipeFavorited(int recipeId) {
        boolean favorited = false;
        try {
            service = getRestAdapterV1().create(FavoriteService.class);
            JsonElement elem = service.isRecipeFavorited(recipeId);
            // A JSON null body means not favorited, and any other element counts as favorited; a
            // RetrofitError skips this line, so the method returns false.
            favorited = !(elem instanceof JsonNull);
        } catch (RetrofitError ex) { }

        return favorited;
    }

    public boolean favoriteRecipe(Recipe recipe, int recipeId) {
        service = getRestAdapterV1().create(FavoriteService.class);
        // The callbacks only log the outcome; nothing is undone on failure, and the method returns
        // true before any response arrives.
        service.favoriteRecipeAsync(recipeId, "",  new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Timber.d("### Recipe %s successfully favoritada!!", recipe.getTitle());
            }
            @Override
            public void failure(RetrofitError error) {
                if (error != null) error.printStackTrace();
                Timber.d("### Failure in favorite recipe %s", recipe.getTitle());
            }
        });

        // Sent with increase true right away, not after the asynchronous result.
        sendFavoritedAction(recipe, true);

        return true;
    }

    public boolean unFavoriteRecipe(final Recipe recipe, int recipeId){
        service = getRestAdapterV1().create(FavoriteService.class);
        service.unFavoriteRecipe(recipeId, "",  new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Timber.d("### Recipe %s successfully unFavorite!! ", recipe.getTitle());
            }
            @Override
            public void failure(RetrofitError error) {
                if (error != null) error.printStackTrace();
                Timber.d("### Failure in unFavorite recipe %s", recipe.getTitle());
            }
        });

        // Sent with increase false right away, mirroring favoriteRecipe.
        sendFavoritedAction(recipe, false);

        return true;
    }

    /**
     * Puts the serializable recipe under "recipe" and the flag under "INCREASE" in a
     * RECIPE_BROADCAST intent, delivered within the app by LocalBroadcastManager; receivers must
     * read these two keys.
     */
    private void sendFavoritedAction(Recipe recipe, boolean increase) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipe);
        bundle.putBoolean("INCREASE", increase);
        Intent intent = new Intent("RECIPE_BROADCAST");
        intent.putExtras(bundle);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(ContextUtil.getContext());
        broadcastManager.sendBroadcast(intent);
    }
}
