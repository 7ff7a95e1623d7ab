/*
 * Loads the recipe for model.recipeId into recipeFlow, reports any failure through errorFlow, and
 * then finishes the screen setup. A recipe passed in that is already a Recipe counts as a cache
 * load and only triggers an optional store refresh. A null recipe first tries the local database
 * and then the store. Other recipes go straight to the store. workWatcher.onLoadFinished is
 * reached on both the success and the failure path.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.store.RelatedRecipesKey
import flows.LightRecipeFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.store.fetchWithMaxAge
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.get

private suspend fun initLoadCoroutine(scope: CoroutineScope, recipe: AbstractRecipe?, model: RecipeViewModel) {
    var error: Exception? = null

    var cacheLoad = false

    // A full Recipe needs no fetch, so cacheLoad stays true, and any error from the background
    // refresh is swallowed and never reaches errorFlow.
    if (recipe is Recipe) {
        cacheLoad = true

        if (model.refreshCacheInBackground) {
            try {
                model.recipeStore.get(model.recipeId)
            } catch (e: Exception) {
                //ignored
            }
        }
    } else {

        if (recipe == null) {
            //search for local recipe if any
            try {
                // Shows the locally stored copy early, if there is one, before the store result
                // replaces it; if this lookup throws, the store fetch below is skipped.
                val local = LightRecipeFlow(model.recipeDao.observeRecipe(model.recipeId)).firstOrNull()
                if (local != null) {
                    model.recipeFlow.value = local
                }
            } catch (e: Exception) {
                //error while searching local db
                error = e
            }
        }

        if (error == null) {
            //no error while fetching local cache
            try {
                // With Store4's ResponseOrigin, a Fetcher origin means fresh network data, while
                // Cache or SourceOfTruth means the data came from cache and sets cacheLoad to
                // true.
                val result = model.recipeStore.fetchWithMaxAge(model.recipeId, RecipeViewModel.MAX_RECIPE_CACHE_DURATION, model.refreshCacheInBackground)
                // cacheLoad is false only when the recipe was fetched.
                cacheLoad = (result.origin != ResponseOrigin.Fetcher)
                model.recipeFlow.value = result.value

            } catch (e: Exception) {
                error = e

            }
        }
    }

    // The error is copied into a val because a captured var cannot be smart-cast to non-null
    // inside the logcat lambda.
    val error2 = error
    if (error2 != null) {
        scope.logcat(LogPriority.WARN) {
            val message = "Error while loading recipe ${model.recipeId}"
            if (!message.isBlank()) "$message : ${error2.asLog()}" else error2.asLog()
        }
        model.errorFlow.value = error2
    }

    val recipe = model.recipeFlow.value

    // The check reads errorFlow rather than the local error, so a value already held there also
    // skips this branch, and so does a recipeFlow that is empty or holds a non-Recipe.
    if (recipe is Recipe && model.errorFlow.value == null) {
        scope.launch {
            model.dialogEvents.emit(cacheLoad)

            //set current page
            model.currentPage.value = recipe.serving?.quantity ?: 0
            //fill banners
            model.fillBanners(model.bannerPositions.firstOrNull() ?: -1)

            //load related recipes list before setting loading to false
            try {
                // A failure here is ignored, so loading still ends and ads are still enabled
                // below.
                model.relatedRecipesStore.getPage(RelatedRecipesKey(1, recipe.id))
            } catch (e: Exception) {
                //do nothing
            }

            model.isLoading.value = false
            model.isAdsEnabled.value = true

            model.workWatcher.onLoadFinished()
        }

    } else {
        model.workWatcher.onLoadFinished()

    }
}
