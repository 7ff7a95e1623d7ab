/*
 * Stores recipes in the default Realm database and reads them back as plain Recipe models, tracks
 * which stored recipes are favorites, and prunes old non-favorite ones. createRecipe copies a
 * Recipe, with its tags and its ingredient and preparation groups, into linked Realm objects in
 * one transaction. getRecipe and getFavorites query those objects and convert them through
 * realmToModel. Every public method opens its own instance into the shared mRealm field and closes
 * it before returning; write paths cancel their transaction on any exception and report failure,
 * if at all, through a null or false result instead of throwing. The createdAt stamp set on
 * creation and the favorite flag together decide what excludeOldRecipes deletes.
 */
package com.garritia.tdg.data.realm;

import com.garritia.tdg.data.models.Favorite;
import com.garritia.tdg.data.models.FavoriteForRealm;
import com.garritia.tdg.data.models.Member;
import com.garritia.tdg.data.models.PreparationIngredients;
import com.garritia.tdg.data.models.PreparationIngredientsForRealm;
import com.garritia.tdg.data.models.Recipe;
import com.garritia.tdg.data.models.RecipeForRealm;
import com.garritia.tdg.data.models.Tag;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class RecipeRealm extends BasicRealm {

    /**
     * Each public method stores its freshly opened instance here and closes it at the end, so
     * calls on one object must not overlap.
     */
    private Realm mRealm;

    /**
     * Returns the managed object after commit, or null if any step threw; the transaction is then
     * cancelled, so none of the recipe, tag, group or member rows created so far are kept.
     */
    public RecipeForRealm createRecipe(Recipe recipeModel) {
        RecipeForRealm recipeRealm = null;
        try {
            mRealm = getDefaultInstance();
            mRealm.beginTransaction();

            // Created inside the transaction so every linked child below can be attached before a
            // single commit.
            recipeRealm = mRealm.createObject(RecipeForRealm.class);
            // This timestamp is what excludeOldRecipes measures age against; it is set to now and
            // never taken from the model.
            recipeRealm.setCreatedAt(new Date());

            // Null model fields are skipped so the Realm object keeps its own defaults instead of
            // being given null.
            if (recipeModel.getId() != null) recipeRealm.setId(recipeModel.getId());
            if (recipeModel.getTitle() != null) recipeRealm.setTitle(recipeModel.getTitle());
            if (recipeModel.getCategoryName() != null) recipeRealm.setCategoryName(recipeModel.getCategoryName());
            if (recipeModel.getAuthorName() != null) recipeRealm.setAuthorName(recipeModel.getAuthorName());
            if (recipeModel.getFavoritedCount() != null) recipeRealm.setFavoritedCount(recipeModel.getFavoritedCount());
            if (recipeModel.getCommentsLabel() != null) recipeRealm.setCommentsLabel(recipeModel.getCommentsLabel());
            if (recipeModel.getPreparationTime() != null) recipeRealm.setPreparationTime(recipeModel.getPreparationTime());
            if (recipeModel.getServingsLabel() != null) recipeRealm.setServingsLabel(recipeModel.getServingsLabel());
            if (recipeModel.getImageUrl() != null) recipeRealm.setImageUrl(recipeModel.getImageUrl());
            if (recipeModel.getExtras() != null) recipeRealm.setExtras(recipeModel.getExtras());
            if (recipeModel.getYoutubeId() != null) recipeRealm.setYoutubeId(recipeModel.getYoutubeId());
            if (recipeModel.getJwplayerId() != null) recipeRealm.setJwplayerId(recipeModel.getJwplayerId());
            if (recipeModel.getTargeting() != null) recipeRealm.setTargeting(recipeModel.getTargeting());
            if (recipeModel.getCampaignId() != null) recipeRealm.setCampaignId(recipeModel.getCampaignId());
            if (recipeModel.getCampaignName() != null) recipeRealm.setCampaignName(recipeModel.getCampaignName());
            if (recipeModel.getCampaignIcon() != null)
                recipeRealm.setCampaignIcon(recipeModel.getCampaignIcon());
            if (recipeModel.getCampaignHighlight() != null) recipeRealm.setCampaignHighlight(recipeModel.getCampaignHighlight());
            if (recipeModel.getCampaignUrl() != null) recipeRealm.setCampaignUrl(recipeModel.getCampaignUrl());
            if (recipeModel.getCampaignRecipesCount() != null) recipeRealm.setCampaignRecipesCount(recipeModel.getCampaignRecipesCount());

            // The three flags are copied unconditionally, whatever the other fields hold.
            recipeRealm.setHasVideo(recipeModel.hasVideo());
            recipeRealm.setHasTags(recipeModel.hasTags());
            recipeRealm.setHasExtras(recipeModel.hasExtras());

            // Each tag string becomes its own new Tag row linked into the recipe's list, so the
            // same text in two recipes gives two separate rows and deleting one recipe's tags
            // leaves the other's intact.
            for (String tagName : recipeModel.getTags()) {
                Tag tag = mRealm.createObject(Tag.class);
                tag.setTag(tagName);
                recipeRealm.getTags().add(tag);
            }

            if (recipeModel.getIngredients() != null) {
                // Each ingredient group becomes one PreparationIngredientsForRealm with one Member
                // row per line of text, in the model's order; a group with an empty member list is
                // stored with no members.
                for (PreparationIngredients item : recipeModel.getIngredients()) {
                    PreparationIngredientsForRealm ingredient = mRealm.createObject(PreparationIngredientsForRealm.class);
                    ingredient.setHastTitle(item.hastTitle());

                    if (item.getTitle() != null) ingredient.setTitle(item.getTitle());

                    for (String member : item.getMembers()) {
                        Member m = mRealm.createObject(Member.class);
                        m.setMember(member);
                        ingredient.getMembers().add(m);
                    }

                    recipeRealm.getIngredients().add(ingredient);
                }
            }

            if (recipeModel.getPreparation() != null) {
                // Preparation steps use the same group-and-member shape as ingredients but go into
                // the recipe's separate preparation list.
                for (PreparationIngredients item : recipeModel.getPreparation()) {
                    PreparationIngredientsForRealm preparation = mRealm.createObject(PreparationIngredientsForRealm.class);
                    preparation.setHastTitle(item.hastTitle());

                    if (item.getTitle() != null) preparation.setTitle(item.getTitle());

                    for (String member : item.getMembers()) {
                        Member m = mRealm.createObject(Member.class);
                        m.setMember(member);
                        preparation.getMembers().add(m);
                    }

                    recipeRealm.getPreparation().add(preparation);
                }
            }
            // Commit comes only after every child is linked, so other readers never see a recipe
            // with a partly built list.
            mRealm.commitTransaction();

        } catch (Exception e) {
            // Logging and cancelling here replace the exception; callers only see the null return.
            Timber.w(e);
            cancelTransaction(mRealm);
            return null;
        } finally {
            closeRealm(mRealm);
        }
        return recipeRealm;
    }

    /**
     * Finds the first recipe whose id equals the argument and converts it while the instance is
     * open; null comes back both when no recipe has that id and when the query or conversion
     * fails.
     */
    public Recipe getRecipe(String id) {
        Recipe recipeApi = null;
        try {
            mRealm = getDefaultInstance();
            RecipeForRealm recipeForRealm = mRealm.where(RecipeForRealm.class).equalTo("id", id).findFirst();
            // Conversion has to happen before finally closes the instance, because a managed
            // object's fields can no longer be read once its Realm is closed.
            recipeApi = realmToModel(recipeForRealm);

        } catch (Exception e) {
            Timber.w(e);
            return null;
        } finally {
            closeRealm(mRealm);
        }
        return recipeApi;
    }

    @SuppressWarnings(value = "all")
    private Recipe realmToModel(RecipeForRealm recipeRealm) {
        if (recipeRealm == null) return null;
        Recipe recipeModel = null;
        try {
            recipeModel = new Recipe();
            recipeModel.setId(recipeRealm.getId());
            if (recipeRealm.getTitle() != null) recipeModel.setTitle(recipeRealm.getTitle());
            if (recipeRealm.getCategoryName() != null) recipeModel.setCategoryName(recipeRealm.getCategoryName());
            if (recipeRealm.getAuthorName() != null) recipeModel.setAuthorName(recipeRealm.getAuthorName());
            if (recipeRealm.getFavoritedCount() != null) recipeModel.setFavoritedCount(recipeRealm.getFavoritedCount());
            if (recipeRealm.getCommentsLabel() != null) recipeModel.setCommentsLabel(recipeRealm.getCommentsLabel());
            if (recipeRealm.getPreparationTime() != null) recipeModel.setPreparationTime(recipeRealm.getPreparationTime());
            if (recipeRealm.getServingsLabel() != null) recipeModel.setServingsLabel(recipeRealm.getServingsLabel());
            if (recipeRealm.getImageUrl() != null) recipeModel.setImageUrl(recipeRealm.getImageUrl());
            if (recipeRealm.getExtras() != null) recipeModel.setExtras(recipeRealm.getExtras());
            if (recipeRealm.getYoutubeId() != null) recipeModel.setYoutubeId(recipeRealm.getYoutubeId());
            if (recipeRealm.getJwplayerId() != null) recipeModel.setJwplayerId(recipeRealm.getJwplayerId());
            if (recipeRealm.getTargeting() != null) recipeModel.setTargeting(recipeRealm.getTargeting());
            if (recipeRealm.getCampaignId() != null) recipeModel.setCampaignId(recipeRealm.getCampaignId());
            if (recipeRealm.getCampaignName() != null) recipeModel.setCampaignName(recipeRealm.getCampaignName());
            if (recipeRealm.getCampaignIcon() != null) recipeModel.setCampaignIcon(recipeRealm.getCampaignIcon());
            if (recipeRealm.getCampaignHighlight() != null) recipeModel.setCampaignHighlight(recipeRealm.getCampaignHighlight());
            if (recipeRealm.getCampaignUrl() != null) recipeModel.setCampaignUrl(recipeRealm.getCampaignUrl());
            if (recipeRealm.getCampaignRecipesCount() != null) recipeModel.setCampaignRecipesCount(recipeRealm.getCampaignRecipesCount());

            // Favorite is read back here but not written by createRecipe; within this class only
            // the two favorite methods below change it.
            recipeModel.setFavorite(recipeRealm.isFavorite());
            recipeModel.setHasExtras(recipeRealm.isHasExtras());
            recipeModel.setHasTags(recipeRealm.isHasTags());
            recipeModel.setHasVideo(recipeRealm.isHasVideo());

            if (recipeRealm.getTags() != null) {
                // Tags become an array of the same length and order as the list, e.g. rows pasta
                // and quick give {"pasta", "quick"}.
                String[] tagsArray = new String[recipeRealm.getTags().size()];
                for (int i = 0; i < recipeRealm.getTags().size(); i++) {
                    tagsArray[i] = recipeRealm.getTags().get(i).getTag();
                }
                recipeModel.setTags(tagsArray);
            }

            if (recipeRealm.getIngredients() != null) {
                List<PreparationIngredients> tempIngredients = new ArrayList<>();
                for (PreparationIngredientsForRealm item : recipeRealm.getIngredients()) {
                    PreparationIngredients ingredient = new PreparationIngredients();
                    ingredient.setHastTitle(item.isHastTitle());
                    // The title is copied only when the group's flag says it has one, so a stored
                    // title whose flag is false is dropped.
                    if (item.isHastTitle()) ingredient.setTitle(item.getTitle());

                    List<String> tempMembers = new ArrayList<>();
                    for (Member member : item.getMembers()) {
                        tempMembers.add(member.getMember());
                    }

                    ingredient.setMembers(tempMembers);
                    tempIngredients.add(ingredient);
                }
                recipeModel.setIngredients(tempIngredients);
            }

            if (recipeRealm.getPreparation() != null) {
                List<PreparationIngredients> tempPreparations = new ArrayList<>();
                for (PreparationIngredientsForRealm item : recipeRealm.getPreparation()) {
                    PreparationIngredients preparation = new PreparationIngredients();
                    preparation.setHastTitle(item.isHastTitle());

                    // Same flag rule as for ingredients: a title is carried over only when the
                    // flag is true.
                    if (item.isHastTitle()) preparation.setTitle(item.getTitle());

                    List<String> tempMembers = new ArrayList<>();
                    for (Member member : item.getMembers()) {
                        tempMembers.add(member.getMember());
                    }

                    preparation.setMembers(tempMembers);
                    tempPreparations.add(preparation);
                }

                recipeModel.setPreparation(tempPreparations);
            }


        } catch (Exception e) {
            Timber.w(e);
            return null;
        }
        return recipeModel;
    }

    /**
     * Replaces the whole favorite set with the given list in one transaction: every stored
     * favorite is cleared, then each listed recipe is marked. For example, stored favorites A and
     * B with a list of B and C leave B and C marked and A cleared. On any exception the
     * transaction is cancelled, which undoes the clearing step as well.
     */
    public void changeFavoritedStatus(List<Recipe> favoriteRecipes) {
        try {
            mRealm = getDefaultInstance();

            mRealm.beginTransaction();

            RealmResults<RecipeForRealm> oldFavorites = mRealm.where(RecipeForRealm.class)
                    .equalTo("favorite", true).findAll();
            for (int i = 0; i < oldFavorites.size(); i++) {
                oldFavorites.get(i).setFavorite(false);
            }

            for (int i = 0; i < favoriteRecipes.size(); i++) {
                RecipeForRealm recipeForRealm = mRealm.where(RecipeForRealm.class)
                        .equalTo("id", favoriteRecipes.get(i).getId()).findFirst();
                recipeForRealm.setFavorite(true);
            }
            
            mRealm.commitTransaction();
        } catch (Exception e) {
            Timber.w(e);
            cancelTransaction(mRealm);
        } finally {
            closeRealm(mRealm);
        }
    }

    /**
     * Sets or clears the favorite flag on one recipe; an id with no stored recipe changes nothing
     * and the empty transaction still commits.
     */
    public void changeIfRecipeIsFavorite(String recipeId, boolean favorite) {
        try {
            mRealm = getDefaultInstance();
            mRealm.beginTransaction();
            RecipeForRealm recipeForRealm = mRealm.where(RecipeForRealm.class).equalTo("id", recipeId).findFirst();
            if(recipeForRealm != null) {
                recipeForRealm.setFavorite(favorite);
                mRealm.copyFromRealm(recipeForRealm);
            }
            mRealm.commitTransaction();
        } catch (Exception e) {
            Timber.w(e);
            cancelTransaction(mRealm);
        } finally {
            closeRealm(mRealm);
        }
    }

    /**
     * Returns null when no stored recipe is marked favorite or when reading fails, otherwise a
     * Favorite holding every marked recipe as a model. The total comes from the first
     * FavoriteForRealm row when one exists, so it can differ from the local count; without one it
     * is the number found, e.g. three marked recipes give 3.
     */
    public Favorite getFavorites() {
        Favorite favorite = new Favorite();
        try {
            mRealm = getDefaultInstance();

            RealmResults<RecipeForRealm> recipesFavorite = mRealm.where(RecipeForRealm.class).equalTo("favorite", true).findAll();

            // This early return still runs the finally block, so the instance is closed on this
            // path too.
            if (recipesFavorite.size() == 0) return null;

            FavoriteForRealm favoriteForRealm = mRealm.where(FavoriteForRealm.class).findFirst();
            if (favoriteForRealm != null) {
                favorite.setTotalEntries(favoriteForRealm.getTotalEntries());
            } else {
                favorite.setTotalEntries(recipesFavorite.size());
            }

            List<Recipe> recipes = new ArrayList<>();
            for (RecipeForRealm recipeForRealm : recipesFavorite) {
                // Converted while the instance is still open; a recipe whose conversion fails adds
                // a null entry rather than being skipped.
                recipes.add(realmToModel(recipeForRealm));
            }

            favorite.setRecipes(recipes);

        } catch (Exception ex) {
            Timber.w(ex);
            return null;
        } finally {
            closeRealm(mRealm);
        }

        return favorite;
    }

    /**
     * Deletes non-favorite recipes created at least a day ago together with all their linked rows.
     * True comes back only when something was found and the deletion committed; false covers
     * nothing to delete, a failed query and a failed transaction.
     */
    public boolean excludeOldRecipes() {
        RealmResults<RecipeForRealm> oldRecipes = null;
        try {
            mRealm = Realm.getDefaultInstance();

            // Non-favorite recipes saved a day or more ago are removed
            Calendar myCal = Calendar.getInstance();
            // Subtracting a day through Calendar handles month ends, e.g. a run at 10:00 on March
            // 1 gives a cutoff of 10:00 on the last day of February.
            myCal.setTime(new Date());
            myCal.add(Calendar.DAY_OF_MONTH, -1);
            Date dateExclude = myCal.getTime();

            // If this query throws, oldRecipes stays null and control reaches the else branch, so
            // the instance is still closed.
            oldRecipes = mRealm.where(RecipeForRealm.class).lessThanOrEqualTo("createdAt", dateExclude).equalTo("favorite", false).findAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (oldRecipes != null && oldRecipes.size() > 0) {
            try {
                mRealm.beginTransaction();

                Timber.d("Deletando %d receitas...", oldRecipes.size());

                // Linked rows are removed one list at a time because deleting a recipe removes
                // only the recipe row and its links, not the Tag, group or Member objects it
                // points to.
                for (RecipeForRealm recipeForRealm : oldRecipes) {
                    RealmList<PreparationIngredientsForRealm>  ingredients = recipeForRealm.getIngredients();
                    RealmList<PreparationIngredientsForRealm>  preparations = recipeForRealm.getPreparation();
                    RealmList<Tag> tags = recipeForRealm.getTags();

                    if(tags != null && tags.size() > 0) {
                        Timber.d("Deletando %d Tags...", tags.size());
                        tags.deleteAllFromRealm();
                    }

                    if (ingredients != null && ingredients.size() > 0) {
                        Timber.d("Deletando %d Ingredientes...", ingredients.size());
                        // Each group's members are deleted before the group list itself, since
                        // once the groups are gone their member lists can no longer be reached.
                        for (PreparationIngredientsForRealm ingredient : ingredients) {
                            RealmList<Member> members = ingredient.getMembers();
                            if (members != null && members.size() > 0) {
                                Timber.d("Deletando %d Members dos Ingredientes...", members.size());
                                members.deleteAllFromRealm();
                            }
                        }
                        ingredients.deleteAllFromRealm();
                    }

                    if (preparations != null && preparations.size() > 0) {
                        Timber.d("Deletando %d Preparations...", preparations.size());
                        for (PreparationIngredientsForRealm preparation : preparations) {
                            RealmList<Member> members = preparation.getMembers();
                            if (members != null && members.size() > 0) {
                                Timber.d("Deletando %d Members dos Preparations...", members.size());
                                members.deleteAllFromRealm();
                            }
                        }
                        preparations.deleteAllFromRealm();
                    }
                }

                // Recipes go last, after every child list has been read through them and emptied.
                oldRecipes.deleteAllFromRealm();

                mRealm.commitTransaction();
            } catch (Exception e) {
                Timber.w(e);
                cancelTransaction(mRealm);
                return false;
            } finally {
                closeRealm(mRealm);
            }
            return true;
        } else {
            // This path has no finally of its own, so it closes the instance directly.
            closeRealm(mRealm);
            return false;
        }
    }

}
