/*
 * Loads the first page of the account's published recipes from a paged store when the view model
 * is created. It publishes the page as Compose state and sets the base class's loading and error
 * flags around the request. It also holds two shared flows, one carrying item info and one
 * carrying recipes.
 */
package com.gardenor.food.account.sub_lists

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.account.lists.AccountListViewModel
import app.store.PagedStore
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.AccountPublishedRecipesKey
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat

class PublishedRecipesListViewModel @Inject constructor(
    private val publishedRecipesSource: PagedStore<AccountPublishedRecipesKey, LightRecipe>,
) : AccountListViewModel() {

    /**
     * Starts as an empty persistent list and is replaced only when a load succeeds.
     */
    val publishedRecipeList =
        mutableStateOf<ImmutableList<LightRecipe>>(persistentListOf())

    /**
     * Created with no replay or extra buffer, so emit suspends until every current subscriber has
     * the value, and a value sent with no subscriber is lost.
     */
    val infoEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()
    val recipeEvents = MutableSharedFlow<AbstractRecipe>()

    init {
        // Tied to viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            loadPublishedRecipes()
        }
    }

    private suspend fun loadPublishedRecipes() {
        setLoading(true)
        try {
            // Requests only page 1 and swaps in the whole list at once; an empty page leaves an
            // empty list.
            publishedRecipeList.value =
                publishedRecipesSource.getPage(AccountPublishedRecipesKey(1), false)
                    .items.toPersistentList()
            setError(false)
        } catch (e: Exception) {
            // The message and stack trace are only built when WARN is loggable; the tag is this class's name.
            logcat(LogPriority.WARN) { "Unable to load published recipes sub list : ${e.stackTraceToString()}" }
            setError(true)
        }
        // Runs after success and after a caught exception, so loading is cleared whichever way the
        // request ends.
        setLoading(false)
    }
}
