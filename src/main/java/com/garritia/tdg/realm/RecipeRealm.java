/*
 * Persists recipes in the local Realm database and reads them back as plain Recipe models.
 * createRecipe copies a Recipe, with its tags, ingredient groups, preparation groups and their
 * member lines, into new Realm objects inside one transaction and returns a detached copy.
 * getRecipe and getFavorites query by id or by the favorite flag and turn rows back into models
 * through realmToModel. Favorite flags are set per recipe or replaced as a whole set, and
 * excludeOldRecipes deletes non-favorite recipes created at least a day earlier, together with
 * their child rows. Each public method stores the Realm it opens in the shared mRealm field and
 * closes it before returning.
 */
package com.garritia.tdg.realm;

import com.garritia.tdg.models.Favorite;
import com.garritia.tdg.models.FavoriteForRealm;
import com.garritia.tdg.models.Member;
import com.garritia.tdg.models.PreparationIngredients;
import com.garritia.tdg.models.PreparationIngredientsForRealm;
import com.garritia.tdg.models.Recipe;
import com.garritia.tdg.models.RecipeForRealm;
import com.garritia.tdg.models.Tag;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Receita salva no Realm.
 */

public class RecipeRealm extends BasicRealm {

    /**
     * Instance used by the method currently running; reassigned at the start of every public
     * method and closed in its finally block, or in both branches in excludeOldRecipes.
     */
    private Realm mRealm;

    /**
     * Builds the stored recipe and all its children inside a single transaction, stamping
     * createdAt with the current time so excludeOldRecipes can later age it out. Nullable fields
     * are copied only when set, leaving the Realm defaults otherwise. On any exception the
     * transaction is cancelled and null is returned, so no partial recipe is committed.
     */
    public RecipeForRealm createRecipe(Recipe recipe) {
        RecipeForRealm recipeRealm;
        PreparationIngredientsForRealm preparationIngredientsForRealm;
        PreparationIngredientsForRealm preparationIng;

        try {
            mRealm = getDefaultInstance();

            // Every createObject call below must run inside this write transaction.
            mRealm.beginTransaction();

            recipeRealm = mRealm.createObject(RecipeForRealm.class); // Create a new object
            recipeRealm.setCreatedAt(new Date());

            if (recipe.getId() != null) recipeRealm.setId(recipe.getId());
            if (recipe.getTitle() != null) recipeRealm.setTitle(recipe.getTitle());
            if (recipe.getCategoryName() != null) recipeRealm.setCategoryName(recipe.getCategoryName());
            if (recipe.getAuthorName() != null) recipeRealm.setAuthorName(recipe.getAuthorName());
            if (recipe.getFavoritedCount() != null) recipeRealm.setFavoritedCount(recipe.getFavoritedCount());
            if (recipe.getCommentsLabel() != null) recipeRealm.setCommentsLabel(recipe.getCommentsLabel());
            if (recipe.getPreparationTime() != null) recipeRealm.setPreparationTime(recipe.getPreparationTime());
            if (recipe.getServingsLabel() != null) recipeRealm.setServingsLabel(recipe.getServingsLabel());
            if (recipe.getImageUrl() != null) recipeRealm.setImageUrl(recipe.getImageUrl());
            if (recipe.getExtras() != null) recipeRealm.setExtras(recipe.getExtras());
            if (recipe.getYoutubeId() != null) recipeRealm.setYoutubeId(recipe.getYoutubeId());
            if (recipe.getTargeting() != null) recipeRealm.setTargeting(recipe.getTargeting());
            if (recipe.getCampaignId() != null) recipeRealm.setCampaignId(recipe.getCampaignId());
            if (recipe.getCampaignName() != null) recipeRealm.setCampaignName(recipe.getCampaignName());
            if (recipe.getCampaignIcon() != null) recipeRealm.setCampaignIcon(recipe.getCampaignIcon());
            if (recipe.getCampaignHighlight() != null) recipeRealm.setCampaignHighlight(recipe.getCampaignHighlight());
            if (recipe.getCampaignUrl() != null) recipeRealm.setCampaignUrl(recipe.getCampaignUrl());
            if (recipe.getCampaignRecipesCount() != null) recipeRealm.setCampaignRecipesCount(recipe.getCampaignRecipesCount());

            // The flags are primitives, so they are copied unconditionally.
            recipeRealm.setHasVideo(recipe.hasVideo());
            recipeRealm.setHasTags(recipe.hasTags());
            recipeRealm.setHasExtras(recipe.hasExtras());

            // Each tag string becomes its own Tag row linked into the recipe's list; identical tag
            // text in two recipes yields two separate rows.
            for (String s : recipe.getTags()) {
                Tag t = mRealm.createObject(Tag.class);
                t.setTag(s);
                recipeRealm.getTags().add(t);
            }

            // Each ingredient group becomes a PreparationIngredientsForRealm with its title flag,
            // optional title and one Member row per line, appended in source order so realmToModel
            // rebuilds the same order.
            if (recipe.getIngredients() != null) {
                for (PreparationIngredients ingredient : recipe.getIngredients()) {
                    preparationIngredientsForRealm = mRealm.createObject(PreparationIngredientsForRealm.class);
                    preparationIngredientsForRealm.setHastTitle(ingredient.hastTitle());

                    if (ingredient.getTitle() != null)
                        preparationIngredientsForRealm.setTitle(ingredient.getTitle());

                    for (String s : ingredient.getMembers()) {
                        Member m = mRealm.createObject(Member.class);
                        m.setMember(s);
                        preparationIngredientsForRealm.getMembers().add(m);
                    }

                    recipeRealm.getIngredients().add(preparationIngredientsForRealm);
                }
            }

            // Preparation steps use the same group-and-member shape as ingredients but go into the
            // separate preparation list.
            if (recipe.getPreparation() != null) {
                for (PreparationIngredients prep : recipe.getPreparation()) {
                    preparationIng = mRealm.createObject(PreparationIngredientsForRealm.class);
                    preparationIng.setHastTitle(prep.hastTitle());

                    if (prep.getTitle() != null) preparationIng.setTitle(prep.getTitle());

                    for (String s : prep.getMembers()) {
                        Member m = mRealm.createObject(Member.class);
                        m.setMember(s);
                        preparationIng.getMembers().add(m);
                    }

                    recipeRealm.getPreparation().add(preparationIng);
                }
            }

            mRealm.commitTransaction();

            // Copying after commit detaches the recipe and its lists from the Realm, so the
            // returned object stays readable after closeRealm runs in finally.
            recipeRealm = mRealm.copyFromRealm(recipeRealm);
        } catch (Exception ex) {
            Timber.w(ex);
            cancelTransaction(mRealm);
            return null;
        } finally {
            closeRealm(mRealm);
        }

        return recipeRealm;
    }

    /**
     * Returns the first recipe whose id equals recipeId, or null when no row matches (realmToModel
     * receives null) or the query throws.
     */
    public Recipe getRecipe(String recipeId) {
        try {
            mRealm = getDefaultInstance();

            RecipeForRealm recipeForRealm = mRealm.where(RecipeForRealm.class)
                    .equalTo("id", recipeId)
                    .findFirst();

            // Conversion has to happen here, before finally closes the Realm, because the managed
            // row cannot be read once it is closed.
            return realmToModel(recipeForRealm);
        } catch (Exception ex) {
            Timber.w(ex);
            return null;
        } finally {
            closeRealm(mRealm);
        }
    }

    /**
     * Copies a managed row into a new Recipe while the Realm is still open. Null input gives null,
     * and any exception during copying is logged and also yields null rather than a half-filled
     * model.
     */
    private Recipe realmToModel(RecipeForRealm recipeForRealm) {
        Recipe recipe = null;

        PreparationIngredients ingredients;
        PreparationIngredients preparation;

        if (recipeForRealm != null) {
            try {
                recipe = new Recipe();

                // The id is copied even when null, unlike the guarded fields below.
                recipe.setId(recipeForRealm.getId());
                if (recipeForRealm.getTitle() != null) recipe.setTitle(recipeForRealm.getTitle());
                if (recipeForRealm.getCategoryName() != null)
                    recipe.setCategoryName(recipeForRealm.getCategoryName());
                if (recipeForRealm.getAuthorName() != null)
                    recipe.setAuthorName(recipeForRealm.getAuthorName());
                if (recipeForRealm.getFavoritedCount() != null)
                    recipe.setFavoritedCount(recipeForRealm.getFavoritedCount());
                if (recipeForRealm.getCommentsLabel() != null)
                    recipe.setCommentsLabel(recipeForRealm.getCommentsLabel());
                if (recipeForRealm.getPreparationTime() != null)
                    recipe.setPreparationTime(recipeForRealm.getPreparationTime());
                if (recipeForRealm.getServingsLabel() != null)
                    recipe.setServingsLabel(recipeForRealm.getServingsLabel());
                if (recipeForRealm.getImageUrl() != null)
                    recipe.setImageUrl(recipeForRealm.getImageUrl());
                if (recipeForRealm.getExtras() != null) recipe.setExtras(recipeForRealm.getExtras());
                if (recipeForRealm.getYoutubeId() != null)
                    recipe.setYoutubeId(recipeForRealm.getYoutubeId());
                if (recipeForRealm.getTargeting() != null)
                    recipe.setTargeting(recipeForRealm.getTargeting());
                if (recipeForRealm.getCampaignId() != null)
                    recipe.setCampaignId(recipeForRealm.getCampaignId());
                if (recipeForRealm.getCampaignName() != null)
                    recipe.setCampaignName(recipeForRealm.getCampaignName());
                if (recipeForRealm.getCampaignIcon() != null)
                    recipe.setCampaignIcon(recipeForRealm.getCampaignIcon());
                if (recipeForRealm.getCampaignHighlight() != null)
                    recipe.setCampaignHighlight(recipeForRealm.getCampaignHighlight());
                if (recipeForRealm.getCampaignUrl() != null)
                    recipe.setCampaignUrl(recipeForRealm.getCampaignUrl());
                if (recipeForRealm.getCampaignRecipesCount() != null)
                    recipe.setCampaignRecipesCount(recipeForRealm.getCampaignRecipesCount());
                // createRecipe never sets favorite; its value here comes from the
                // favorite-changing methods or the Realm default.
                recipe.setFavorite(recipeForRealm.isFavorite());
                recipe.setHasExtras(recipeForRealm.isHasExtras());
                recipe.setHasTags(recipeForRealm.isHasTags());
                recipe.setHasVideo(recipeForRealm.isHasVideo());

                // Tag rows are flattened into an array of the same size and order, e.g. rows "a"
                // and "b" give {"a", "b"}.
                if (recipeForRealm.getTags() != null) {
                    String[] tags = new String[recipeForRealm.getTags().size()];

                    for (int i = 0; i < recipeForRealm.getTags().size(); i++) {
                        tags[i] = recipeForRealm.getTags().get(i).getTag();
                    }

                    recipe.setTags(tags);
                }

                if (recipeForRealm.getIngredients() != null) {
                    List<PreparationIngredients> ingreds = new ArrayList<>();
                    List<String> membersString;

                    for (PreparationIngredientsForRealm ings : recipeForRealm.getIngredients()) {
                        ingredients = new PreparationIngredients();
                        ingredients.setHastTitle(ings.isHastTitle());

                        // The title is kept only when the flag is set, so a stored title with the
                        // flag false is dropped.
                        if (ings.isHastTitle()) ingredients.setTitle(ings.getTitle());

                        membersString = new ArrayList<>();

                        for (Member mem : ings.getMembers()) {
                            membersString.add(mem.getMember());
                        }

                        ingredients.setMembers(membersString);

                        ingreds.add(ingredients);
                    }

                    recipe.setIngredients(ingreds);
                }

                if (recipeForRealm.getPreparation() != null) {
                    List<PreparationIngredients> preps = new ArrayList<>();
                    List<String> membersString;

                    for (PreparationIngredientsForRealm ings : recipeForRealm.getPreparation()) {
                        preparation = new PreparationIngredients();
                        preparation.setHastTitle(ings.isHastTitle());

                        // Same rule as for ingredients: the title follows the flag, not whether a
                        // title is stored.
                        if (ings.isHastTitle()) preparation.setTitle(ings.getTitle());

                        membersString = new ArrayList<>();

                        for (Member mem : ings.getMembers()) {
                            membersString.add(mem.getMember());
                        }

                        preparation.setMembers(membersString);

                        preps.add(preparation);
                    }

                    recipe.setPreparation(preps);
                }
            } catch (Exception ex) {
                Timber.w(ex);
                recipe = null;
            }
        }

        return recipe;
    }

    /**
     * Replaces the whole favorite set in one transaction: first clears the flag on every currently
     * flagged recipe, then sets it on each recipe whose id is in favorites. E.g. stored favorites
     * {A, B} and input [B, C] leave B and C flagged and A cleared. An exception cancels the
     * transaction, keeping the old set.
     */
    public void  changeFavoritedStatus(List<Recipe> favorites) {
        try {
            mRealm = getDefaultInstance();

            mRealm.beginTransaction();

            RealmResults<RecipeForRealm> oldFavoriteRecipes = mRealm.where(RecipeForRealm.class)
                    .equalTo("favorite", true)
                    .findAll();

            for (int i = 0; i < oldFavoriteRecipes.size(); i++) {
                oldFavoriteRecipes.get(i).setFavorite(false);
            }

            // Ids are looked up one at a time; all changes commit together at the end.
            for (int i = 0; i < favorites.size(); i++) {
                RecipeForRealm recipe = mRealm.where(RecipeForRealm.class)
                        .equalTo("id", favorites.get(i).getId())
                        .findFirst();

                recipe.setFavorite(true);
            }

            mRealm.commitTransaction();
        } catch (Exception ex) {
            Timber.w(ex);
            cancelTransaction(mRealm);
        } finally {
            closeRealm(mRealm);
        }
    }

    /**
     * Sets or clears the flag of one recipe in its own transaction; an unknown id changes no row,
     * yet the transaction is still committed.
     */
    public void changeIfRecipeIsFavorite(String recipeId, boolean isFavorite) {
        try {
            mRealm = getDefaultInstance();

            mRealm.beginTransaction();

            RecipeForRealm recipeForRealm = mRealm.where(RecipeForRealm.class)
                    .equalTo("id", recipeId)
                    .findFirst();

            if (recipeForRealm != null) {
                recipeForRealm.setFavorite(isFavorite);

                mRealm.copyFromRealm(recipeForRealm);
            }

            mRealm.commitTransaction();
        } catch (Exception ex) {
            Timber.w(ex);
            cancelTransaction(mRealm);
        } finally {
            closeRealm(mRealm);
        }
    }

    /**
     * Returns the flagged recipes wrapped in a Favorite, or null when none are flagged or the read
     * fails. totalEntries comes from the first stored FavoriteForRealm row when one exists,
     * otherwise from the number of flagged recipes, e.g. three flagged and no such row gives 3.
     */
    public Favorite getFavorites() {
        Favorite favorite = new Favorite();

        try {
            mRealm = getDefaultInstance();

            RealmResults<RecipeForRealm> favoriteRecipes = mRealm.where(RecipeForRealm.class)
                    .equalTo("favorite", true)
                    .findAll();

            if (favoriteRecipes.size() == 0) {
                favorite = null;
            } else {
                FavoriteForRealm favoriteForRealm = mRealm.where(FavoriteForRealm.class).findFirst();

                if (favoriteForRealm != null) {
                    favorite.setTotalEntries(favoriteForRealm.getTotalEntries());
                } else {
                    favorite.setTotalEntries(favoriteRecipes.size());
                }

                List<Recipe> temp = new ArrayList<>();

                // Each row is converted while the Realm is open; a row that fails conversion adds
                // a null entry to the list.
                for (RecipeForRealm recipeRealm : favoriteRecipes) {
                    temp.add(realmToModel(recipeRealm));
                }

                favorite.setRecipes(temp);
            }
        } catch (Exception ex) {
            Timber.w(ex);
            favorite = null;
        } finally {
            closeRealm(mRealm);
        }

        return favorite;
    }

    /**
     * Exclui receitas antigas do Realm
     */
    public boolean excludeOldRecipes() {
        // Ends true only when at least one recipe matched and the deleting transaction committed;
        // nothing to delete returns false.
        boolean result = false;
        RealmResults<RecipeForRealm> recipes = null;

        try {
            mRealm = Realm.getDefaultInstance();

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DATE, -1);

            // Cutoff is now minus one calendar day, e.g. a run at 10:00 matches rows created at or
            // before 10:00 the previous day.
            Date dateExclude = cal.getTime();

            // Favorites are never selected, whatever their age.
            recipes = mRealm.where(RecipeForRealm.class)
                    .lessThanOrEqualTo("createdAt", dateExclude)
                    .equalTo("favorite", false)
                    .findAll();
        } catch (Exception ex) {
            // A failed query leaves recipes null, which falls through to the else branch that only
            // closes the Realm.
            ex.printStackTrace();
        }

        if (recipes != null && recipes.size() > 0) {
            try {
                mRealm.beginTransaction();

                RealmList<Tag> tags;
                RealmList<PreparationIngredientsForRealm> prepArray;
                RealmList<PreparationIngredientsForRealm> ingredintesArray;
                RealmList<Member> membersArray;

                Timber.d("Deletando %d receitas...", recipes.size());

                // Child rows are deleted before their parents because removing a recipe does not
                // remove the Tag, group or Member rows linked to it. Member lists are emptied
                // before their group list is deleted, since once the groups are gone their members
                // can no longer be reached.
                for (RecipeForRealm recipe : recipes) {
                    ingredintesArray = recipe.getIngredients();
                    prepArray = recipe.getPreparation();
                    tags = recipe.getTags();

                    if (tags != null && tags.size() > 0) {
                        Timber.d("Deletando %d Tags...", tags.size());
                        tags.deleteAllFromRealm();
                    }

                    if (ingredintesArray != null && ingredintesArray.size() > 0) {
                        Timber.d("Deletando %d Ingredientes...", ingredintesArray.size());

                        for (PreparationIngredientsForRealm ingredients : ingredintesArray) {
                            membersArray = ingredients.getMembers();

                            if (membersArray != null && membersArray.size() > 0) {
                                Timber.d("Deletando %d Members dos Ingredientes...", membersArray.size());
                                membersArray.deleteAllFromRealm();
                            }
                        }

                        ingredintesArray.deleteAllFromRealm();
                    }

                    if (prepArray != null && prepArray.size() > 0) {
                        Timber.d("Deletando %d Preparations...", prepArray.size());
                        for (PreparationIngredientsForRealm prep : prepArray) {
                            membersArray = prep.getMembers();

                            if (membersArray != null && membersArray.size() > 0) {
                                Timber.d("Deletando %d Members dos Preparations...", membersArray.size());
                                membersArray.deleteAllFromRealm();
                            }
                        }

                        prepArray.deleteAllFromRealm();
                    }
                }

                // Recipe rows go last, after all their children, within the same transaction.
                recipes.deleteAllFromRealm();

                mRealm.commitTransaction();

                result = true;
            } catch (Exception ex) {
                Timber.w(ex);
                cancelTransaction(mRealm);
                result = false;
            } finally {
                closeRealm(mRealm);
            }
        } else {
            // Nothing to delete, so only the instance opened above is closed.
            closeRealm(mRealm);
        }

        return result;
    }
}
