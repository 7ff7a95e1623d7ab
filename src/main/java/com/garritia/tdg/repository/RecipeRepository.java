/*
 * Fetches recipes from the REST API and keeps a local Realm copy, reading from the database first
 * where a full recipe is stored. Favorites sync runs in steps:
 * separateCompleteAndIncompleteRecipes splits partial recipes by whether the database has them,
 * updateAndSaveFavoriteRecipes asks the API for the missing ones in one batch, and the
 * UpdateFavorite task saves those and updates favorite flags for the whole set.
 * FavoritesPresentation.lockSyncFavorites is cleared when the request fails, when it returns
 * nothing, or when the background update finishes. Recipe submission reports its result to the
 * Handler passed at construction.
 */
package com.garritia.tdg.repository;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.garritia.tdg.R;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.models.Favorite;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.presentations.home.FavoritesPresentation;
import com.garritia.tdg.realm.RecipeRealm;
import com.garritia.tdg.services.RecipeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import timber.log.Timber;

public class RecipeRepository extends AbstractServiceImpl {

    /**
     * Application context taken once per instance, used for the localized result text in
     * sendRecipe.
     */
    private final Context mContext = ContextUtil.getContext();
    private final RecipeRealm mRecipeRealm;

    private RecipeService mService;
    /**
     * Set only by the Handler constructor; sendRecipe posts its result here, so it needs that
     * constructor.
     */
    private Handler mHandler;

    public RecipeRepository(Handler handler) {
        this.mHandler = handler;
        mRecipeRealm = new RecipeRealm();
    }

    public RecipeRepository() {
        mRecipeRealm = new RecipeRealm();
    }

    // services
    public void sendRecipe(String title, String ingredients, String preparation, int preparationTime, int servings,
                           String microwaves, int categoryId, TypedFile image) {
        // One message per call, filled in by whichever callback runs and then posted to mHandler.
        final RetrofitMessage retMessage = new RetrofitMessage();
        mService = getRestAdapterSendRecipe().create(RecipeService.class);

        mService.sendRecipe(title, ingredients, preparation, preparationTime, servings, microwaves, categoryId, image, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                retMessage.setError(false);
                retMessage.setMessage(mContext.getString(R.string.send_approve));
                Message message = new Message();
                message.obj = retMessage;
                mHandler.sendMessage(message);
            }

            @Override
            public void failure(RetrofitError error) {
                retMessage.setError(true);
                retMessage.setMessage(mContext.getString(R.string.send_error));
                // On HTTP 422 the body is read as a generic Gson map and its errors entry becomes
                // the payload; other failures, including those with no response, carry only the
                // flag and the text.
                if(error.getResponse() != null && error.getResponse().getStatus() == 422) {
                    LinkedTreeMap jsonObj = (LinkedTreeMap) error.getBodyAs(LinkedTreeMap.class);
                    LinkedTreeMap ret = (LinkedTreeMap) jsonObj.get("errors");
                    retMessage.setObject(ret);
                }
                Message message = new Message();
                message.obj = retMessage;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Reads the database first and calls the API only when no stored recipe matches the id, then
     * passes the fetched recipe to createRecipe; a RetrofitError leaves the result null.
     */
    public Recipe getRecipe(String recipeId) {
        // get recipe by Id on Database
        Recipe recipe = mRecipeRealm.getRecipe(recipeId);

        // if recipe not exists then get it by API
        if (recipe == null) {
            try {
                mService = getRestAdapterV1Cached().create(RecipeService.class);
                recipe = mService.getRecipe(recipeId);
                // save new recipe
                mRecipeRealm.createRecipe(recipe);
            } catch (RetrofitError e) {
                e.printStackTrace();
            }
        }
        return recipe;
    }

    /**
     * Expects the map built by separateCompleteAndIncompleteRecipes, with fromAPI and fromDB
     * lists. Example: partial recipes A, B and C with only A stored give fromAPI [B, C], so the
     * body sent is {"ids":["B","C"]}.
     */
    public void updateAndSaveFavoriteRecipes(final HashMap<String, List<Recipe>> separatedRecipes) {
        List<String> ids = new ArrayList<>();
        // Get only ids from recipeList that need to be loaded by API
        for (Recipe recipe : separatedRecipes.get("fromAPI")) {
            ids.add(recipe.getId());
        }

        // put Ids in a JsonArray
        JsonObject listJson = new JsonObject();
        Gson gson = new Gson();
        // Gson turns the List<String> into a JSON array, which is why this cast holds.
        JsonArray idsJson = (JsonArray) gson.toJsonTree(ids);
        listJson.add("ids", idsJson);

        // API call using JsonObject as param
        mService = getRestAdapterV2().create(RecipeService.class);
        this.mService.getRecipes(listJson, new Callback<Favorite>() {
            @Override
            public void success(Favorite favorite, Response response) {
                // The map passed in is changed in place: fromAPI is replaced, then the map goes to
                // a background task, so the database writes run on the AsyncTask thread and not in
                // this callback.
                if (favorite!=null) {
                    // replace the partial recipes with the complete ones returned by the API
                    separatedRecipes.put("fromAPI", favorite.getRecipes());
                    // execute update/save action at database on Background
                    new UpdateFavorite().execute(separatedRecipes);
                }else{
                    // No background task will run on this path, so the lock is released here.
                    FavoritesPresentation.lockSyncFavorites = false;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Same release on failure; the error itself is only logged.
                FavoritesPresentation.lockSyncFavorites = false;
                if (error!=null) Timber.e(error, "GetRecipeList Async : ERROR : %s", error.getMessage());
            }
        });
    }

    /**
     * position is passed straight to the highlights endpoint; the result is null on a
     * RetrofitError.
     */
    public List<Recipe> getHighlights(int position) {
        List<Recipe> highlights = null;
        try {
            this.mService = getRestAdapterV1Cached().create(RecipeService.class);
            highlights = mService.getHighlights(position);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return highlights;
    }

    /**
     * Same pattern as getHighlights: a cached V1 adapter, paged by page, null on a RetrofitError.
     */
    public List<Recipe> getMostVoted(int page) {
        List<Recipe> highlights = null;
        try {
            this.mService = getRestAdapterV1Cached().create(RecipeService.class);
            highlights = mService.getMostVoted(page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return highlights;
    }

    /**
     * The category is identified by a url string rather than an id, unlike
     * getRecipesOfSubCategory; null on a RetrofitError.
     */
    public List<Recipe> getRecipesOfCategory(String url, int page) {
        List<Recipe> recipes = null;
        try {
            this.mService = getRestAdapterV1Cached().create(RecipeService.class);
            recipes = mService.getRecipesOfCategory(url, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return recipes;
    }

    public List<Recipe> getRecipesOfSubCategory(int subCategoryId, int page) {
        List<Recipe> recipes = null;
        try {
            this.mService = getRestAdapterV1Cached().create(RecipeService.class);
            recipes = mService.getRecipesOfSubCategory(subCategoryId, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return recipes;
    }

    // DBs
    public Favorite getFavorites() {
        return mRecipeRealm.getFavorites();
    }

    /**
     * Delegates to RecipeRealm to set the stored favorite flag of a single recipe by id.
     */
    public void updateFavoriteRecipe(String recipeId, boolean isFavorite) {
        mRecipeRealm.changeIfRecipeIsFavorite(recipeId, isFavorite);
    }

    public HashMap<String, List<Recipe>> separateCompleteAndIncompleteRecipes(List<Recipe> parcialRecipes) {
        long startTime = System.currentTimeMillis();
        HashMap<String, List<Recipe>> separatedRecipes = new HashMap<>();
        // Divide recipeList in two list: fromDB:Recipe from database and fromAPI:Recipe need to call api to get complete recipe.
        List<Recipe> fromDB = new ArrayList<>();
        List<Recipe> fromAPI = new ArrayList<>();
        // One database lookup per partial recipe: a stored match goes to fromDB, otherwise to
        // fromAPI, keeping input order within each list; an empty input yields two empty lists.
        for(int i=0; i < parcialRecipes.size(); i++){
            Recipe recipeFromDB = mRecipeRealm.getRecipe(parcialRecipes.get(i).getId());
            if( recipeFromDB == null){
                fromAPI.add(parcialRecipes.get(i));
            }else{
                fromDB.add(parcialRecipes.get(i));
            }
        }

        separatedRecipes.put("fromDB", fromDB);
        separatedRecipes.put("fromAPI", fromAPI);
        Timber.i("DivideRecipeWithFromDBandFromAPI  Executed in: %d ms", System.currentTimeMillis() - startTime);
        Timber.i("-> Need Call: %d recipes from API.", fromAPI.size());

        return separatedRecipes;
    }

    /**
     * Runs in the background, reads only params[0], and ends the sync that
     * updateAndSaveFavoriteRecipes began.
     */
    private class UpdateFavorite extends AsyncTask<HashMap<String, List<Recipe>>, Void, Void> {
        @Override
        protected Void doInBackground(HashMap<String, List<Recipe>>... params) {
            List<Recipe> fromAPI = params[0].get("fromAPI");
            saveRecipes(fromAPI);

            // fromDB is appended to the fromAPI list object itself, so with fromAPI [B, C] and
            // fromDB [A], changeFavoritedStatus receives [B, C, A] and the map's fromAPI entry now
            // holds all three.
            fromAPI.addAll(params[0].get("fromDB"));
            updateRecipefavoriteOnDB(fromAPI);

            // Cleared only after both database steps have finished.
            FavoritesPresentation.lockSyncFavorites = false;
            return null;
        }
    }

    /**
     * One createRecipe call per recipe, timed as a whole for the log.
     */
    private void saveRecipes(List<Recipe> recipes){
        long startTime = System.currentTimeMillis();

        for (int i=0; i<recipes.size(); i++) {
            mRecipeRealm.createRecipe(recipes.get(i));
        }

        Timber.i("SaveRecipe Executed in: %d ms", System.currentTimeMillis() - startTime);
    }

    private void updateRecipefavoriteOnDB(List<Recipe> recipes) {
        long startTime = System.currentTimeMillis();
        mRecipeRealm.changeFavoritedStatus(recipes);
        Timber.i("UpdateRecipesfavoriteOnDB Executed in: %d ms", System.currentTimeMillis() - startTime);
    }
}
