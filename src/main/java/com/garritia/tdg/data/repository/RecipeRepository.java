/*
 * Loads and stores recipes by combining the recipe web services with a RecipeRealm local store.
 * Single-recipe reads check the store first and keep what the server returns. List reads
 * (highlights, most voted, category, subcategory) are blocking calls that return null on a
 * RetrofitError. Favorites sync runs in steps: separateCompleteAndIncompleteRecipes splits partial
 * recipes by whether the store has them, updateAndSaveFavoriteRecipes fetches full data for the
 * missing ones, and the UpdateFavorite task saves them and updates favorited status for both
 * groups. Each way that sync can end clears FavoritesPresentation.lockSyncFavorites.
 */
package com.garritia.tdg.data.repository;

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
import com.garritia.tdg.data.models.Favorite;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.realm.RecipeRealm;
import com.garritia.tdg.data.services.RecipeService;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.view.presentations.home.FavoritesPresentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import timber.log.Timber;

public class RecipeRepository extends AbstractServiceImpl {
    private final Context mContext;
    private final RecipeRealm mRecipeRealm;
    private RecipeService mService;
    /**
     * Set only by the Handler constructor; sendRecipe posts its result here.
     */
    private Handler mHandler;

    public RecipeRepository(Handler handler) {
        this.mContext = ContextUtil.getContext();
        this.mHandler = handler;
        this.mRecipeRealm = new RecipeRealm();
    }

    public RecipeRepository() {
        this.mContext = ContextUtil.getContext();
        this.mRecipeRealm = new RecipeRealm();
    }

    public void sendRecipe(
            String title, String ingredients, String preparation, int preparationTime, int servings, String microwaves, int category_id, TypedFile mainImage) {

        final RetrofitMessage retMessage = new RetrofitMessage();
        mService = getRestAdapterSendRecipe().create(RecipeService.class);

        // Runs asynchronously; each callback posts one RetrofitMessage in Message.obj with an
        // error flag and a localized text taken from mContext.
        mService.sendRecipe(title, ingredients, preparation, preparationTime, servings, microwaves, category_id, mainImage, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                retMessage.setError(false);
                retMessage.setMessage(mContext.getString(R.string.send_approve));
                Message msg = new Message();
                msg.obj = retMessage;
                mHandler.sendMessage(msg);
            }

            @Override
            public void failure(RetrofitError error) {
                retMessage.setError(true);
                retMessage.setMessage(mContext.getString(R.string.send_error));

                // An HTTP 422 reply is read as a map, and its errors entry is attached as the
                // message object. Other failures carry only the generic error text, including ones
                // with no response, such as network errors.
                if (error.getResponse() != null && error.getResponse().getStatus() == 422) {
                    LinkedTreeMap errorResponse = (LinkedTreeMap) error.getBodyAs(LinkedTreeMap.class);
                    LinkedTreeMap ret = (LinkedTreeMap) errorResponse.get("errors");
                    retMessage.setObject(ret);
                }

                Message msg = new Message();
                msg.obj = retMessage;
                mHandler.sendMessage(msg);
            }
        });
    }

    public Recipe getRecipe(String recipeId) {
        // Checks the local store first, so a stored recipe is returned with no network call.
        Recipe recipeRealm = mRecipeRealm.getRecipe(recipeId);
        if (null == recipeRealm) {
            try {
                mService = getRestAdapterV3Cached().create(RecipeService.class);
                // A fetched recipe is stored right away so the next call finds it locally; if the
                // request throws, nothing is stored and null is returned.
                recipeRealm = mService.getRecipe(recipeId);
                //save recipe
                mRecipeRealm.createRecipe(recipeRealm);
            } catch (RetrofitError e) {
                e.printStackTrace();
            }
        }
        return recipeRealm;
    }

    public void updateAndSaveFavoriteRecipes(
            final HashMap<String, List<Recipe>> separatedRecipes) {
        List<String> ids = new ArrayList<>();
        // Expects the map from separateCompleteAndIncompleteRecipes, with fromAPI and fromDB
        // entries. For example, if A is stored but B and C are not, the request body becomes
        // {"ids":["B","C"]}. An empty fromAPI list still sends a request, with an empty array.
        for (Recipe recipe : separatedRecipes.get("fromAPI")) {
            ids.add(recipe.getId());
        }
        JsonObject listJson = new JsonObject();
        Gson gson = new Gson();
        JsonArray idsJson = (JsonArray) gson.toJsonTree(ids);
        listJson.add("ids", idsJson);
        mService = getRestAdapterV2().create(RecipeService.class);

        // The server answer replaces the partial fromAPI list with full recipes before the
        // background task runs. On a null result or a failure the lock is released here, because
        // the task is never started.
        mService.getRecipes(listJson, new Callback<Favorite>() {
            @Override
            public void success(Favorite results, Response response) {
                if (null != results) {
                    separatedRecipes.put("fromAPI", results.getRecipes());
                    new UpdateFavorite().execute(separatedRecipes);
                } else {
                    FavoritesPresentation.lockSyncFavorites = false;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                FavoritesPresentation.lockSyncFavorites = false;
                if (null != error) {
                    Timber.e(error, "GetRecipeList Async : ERROR : %s", error.getMessage());
                }
            }
        });
    }

    /**
     * Blocking call; a RetrofitError is printed and null returned, the same as in the three list
     * methods below.
     */
    public List<Recipe> getHighlights(int page) {
        List<Recipe> listRecipes = null;
        try {
            mService = getRestAdapterV1Cached().create(RecipeService.class);
            listRecipes = mService.getHighlights(page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return listRecipes;
    }

    public List<Recipe> getMostVoted(int page) {
        List<Recipe> listRecipes = null;
        try {
            mService = getRestAdapterV1Cached().create(RecipeService.class);
            listRecipes = mService.getMostVoted(page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return listRecipes;
    }

    public List<Recipe> getRecipesOfCategory(String url, int page) {
        List<Recipe> listRecipes = null;
        try {
            mService = getRestAdapterV1Cached().create(RecipeService.class);
            listRecipes = mService.getRecipesOfCategory(url, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return listRecipes;
    }

    public List<Recipe> getRecipesOfSubCategory(int category_id, int page) {
        List<Recipe> listRecipes = null;
        try {
            mService = getRestAdapterV1Cached().create(RecipeService.class);
            listRecipes = mService.getRecipesOfSubCategory(category_id, page);
        } catch (RetrofitError e) {
            e.printStackTrace();
        }
        return listRecipes;
    }

    /**
     * Read from the local store only, with no network call.
     */
    public Favorite getFavorites() {
        return mRecipeRealm.getFavorites();
    }

    /**
     * Changes only the stored favorited flag of one recipe; the server is not told.
     */
    public void updateFavoriteRecipe(String recipeId, boolean action) {
        mRecipeRealm.changeIfRecipeIsFavorite(recipeId, action);
    }

    /**
     * Divide the incomplete recipes into those found in db and those to fetch from api.
     * @param parcialRecipes Recipes with incomplete data.
     * @return HashMap with Recipes from DB and Recipes from API.
     */
    public HashMap<String, List<Recipe>> separateCompleteAndIncompleteRecipes(
            List<Recipe> parcialRecipes) {
        // Each partial recipe is looked up by id. The partial object itself, not the stored copy,
        // goes into fromDB, and input order is kept in both lists. An empty input yields two empty
        // lists.
        long start = System.currentTimeMillis();
        HashMap<String, List<Recipe>> separatedRecipes = new HashMap<>();
        List<Recipe> fromDB = new ArrayList<>();
        List<Recipe> fromAPI = new ArrayList<>();
        Recipe recipeFromDB;
        int iteration = 0;
        for (iteration = 0; iteration < parcialRecipes.size(); iteration++) {
            recipeFromDB = mRecipeRealm.getRecipe(parcialRecipes.get(iteration).getId());
            if (null == recipeFromDB) {
                fromAPI.add(parcialRecipes.get(iteration));
            } else {
                fromDB.add(parcialRecipes.get(iteration));
            }
        }
        separatedRecipes.put("fromDB", fromDB);
        separatedRecipes.put("fromAPI", fromAPI);
        Timber.i("DivideRecipeWithFromDBandFromAPI  Executed in: %d ms", System.currentTimeMillis() - start);
        Timber.i("-> Need Call: %d recipes from API.", fromAPI.size());
        return separatedRecipes;
    }

    /**
     * Save all recipes from list in DB.
     * @param recipes list of Recipes.
     */
    private void saveRecipes(List<Recipe> recipes) {
        // One createRecipe call per recipe, in list order.
        long start = System.currentTimeMillis();
        int iteration = 0;
        for (iteration = 0; iteration < recipes.size(); iteration++) {
            mRecipeRealm.createRecipe(recipes.get(iteration));
        }
        Timber.i("SaveRecipe Executed in: %d ms", System.currentTimeMillis() - start);

    }

    /**
     * Update the favorited status of the given Recipes in DB.
     * @param recipes list of Recipes
     */
    private void updateRecipefavoriteOnDB(List<Recipe> recipes) {
        long start = System.currentTimeMillis();
        mRecipeRealm.changeFavoritedStatus(recipes);
        Timber.i("UpdateRecipesfavoriteOnDB Executed in: %d ms", System.currentTimeMillis() - start);
    }

    /**
     * AsyncTask to save Recipes with full data
     * and update the favorited status of all recipes in DB.
     */
    private class UpdateFavorite extends AsyncTask<HashMap<String, List<Recipe>>, Void, Void> {

        @Override
        protected Void doInBackground(HashMap<String, List<Recipe>>... params) {
            // Saving comes first so the new recipes exist in the store before their favorited
            // status is changed. addAll then appends the fromDB recipes to that same list, so the
            // map's fromAPI entry ends up holding both groups.
            List<Recipe> fromAPI = params[0].get("fromAPI");
            // Save recipes from API in DB
            saveRecipes(fromAPI);
            // Update All(fromAPI + fromDB)
            fromAPI.addAll(params[0].get("fromDB"));
            updateRecipefavoriteOnDB(fromAPI);

            // Released only after both store writes have finished on the background thread.
            FavoritesPresentation.lockSyncFavorites = false;
            return null;
        }
    }

}
