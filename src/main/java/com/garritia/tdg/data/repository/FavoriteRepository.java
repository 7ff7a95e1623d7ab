/*
 * Wraps the favorites web service and a FavoriteRealm store. It offers a blocking fetch of a
 * user's favorites page, a blocking check of whether one recipe is favorited, and fire-and-forget
 * favorite and unfavorite requests. Saving and total-entry updates pass straight to the store.
 * After a favorite or unfavorite request is queued, an in-process broadcast tells listeners of the
 * change without waiting for the server's answer.
 */
package com.garritia.tdg.data.repository;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.garritia.tdg.data.models.Favorite;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.realm.FavoriteRealm;
import com.garritia.tdg.data.services.FavoriteService;
import com.garritia.tdg.helper.ContextUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * Este repositório contem métodos que satisfazem
 * as regras de busca e persistencia dos dados de um recipe
 */

public class FavoriteRepository extends AbstractServiceImpl {
    /**
     * Reassigned at the start of each network method, each time from the adapter that method uses:
     * the V2 cached one for the favorites list, V1 for the rest.
     */
    private FavoriteService service;
    private final FavoriteRealm favoriteRealm;

    public FavoriteRepository() {
        this.favoriteRealm = new FavoriteRealm();
    }

    public Favorite getFavoritesRecipes(int userId, int page) {
        long start = System.currentTimeMillis();
        Favorite favorite = null;
        // Any exception, not only RetrofitError, is logged as a warning and turns into a null
        // result; the elapsed time is logged either way.
        service = getRestAdapterV2Cached().create(FavoriteService.class);
        try {
            favorite = service.getFavoritesRecipesV2(userId, page,200);
        } catch (Exception e) {
            Timber.w(e);
        }
        Timber.i("GetFavoritesRecipes -> Executed in: %d ms", System.currentTimeMillis() - start);
        return favorite;
    }

    public void salveFavorite(Favorite favorite) {
        favoriteRealm.saveFavorite(favorite);
    }

    public int updateTotalEntries(boolean update) {
        return favoriteRealm.updateTotalEntries(update);
    }

    public boolean isRecipeFavorited(int recipe_id) {
        try {
            service = getRestAdapterV1().create(FavoriteService.class);
            JsonElement json = service.isRecipeFavorited(recipe_id);
            // The body is not parsed: any JSON other than a JSON null counts as favorited, while a
            // RetrofitError (network or HTTP failure) yields false.
            return !(json instanceof JsonNull);
        } catch (RetrofitError e) {
            return false;
        }
    }

    public boolean favoriteRecipe(final Recipe recipe, int recipeID) {
        service = getRestAdapterV1().create(FavoriteService.class);
        service.favoriteRecipeAsync(recipeID, "", new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Timber.d("### Recipe %s successfully favoritada!!", recipe.getTitle());
            }

            @Override
            public void failure(RetrofitError error) {
                if (null != error)
                    error.printStackTrace();
                Timber.d("### Failure in favorite recipe %s", recipe.getTitle());
            }
        });
        // Sent right after the request is queued, before either callback runs, so listeners see
        // the change even if the server later fails; the method returns true on every path.
        sendFavoritedAction(recipe, true);
        return true;
    }

    public boolean unFavoriteRecipe(final Recipe recipe, int recipeID) {
        service = getRestAdapterV1().create(FavoriteService.class);
        service.unFavoriteRecipe(recipeID, "", new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                Timber.d("### Recipe %s successfully unFavorite!! ", recipe.getTitle());
            }

            @Override
            public void failure(RetrofitError error) {
                if (null != error)
                    error.printStackTrace();
                Timber.d("### Failure in unFavorite recipe %s", recipe.getTitle());
            }
        });
        // Broadcasts the removal the same way, with INCREASE false, whatever the server answers.
        sendFavoritedAction(recipe, false);
        return true;
    }

    /**
     * Puts the recipe (as a Serializable) and the add/remove flag under the keys recipe and
     * INCREASE into a RECIPE_BROADCAST intent. It sends the intent through LocalBroadcastManager,
     * so only receivers registered in this app process for that action get it.
     */
    private void sendFavoritedAction(Recipe recipe, boolean addOrRemove) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipe);
        bundle.putBoolean("INCREASE", addOrRemove);
        Intent intent = new Intent("RECIPE_BROADCAST");
        intent.putExtras(bundle);

        LocalBroadcastManager localBroadCast = LocalBroadcastManager.getInstance(ContextUtil.getContext());

        localBroadCast.sendBroadcast(intent);
    }
}
