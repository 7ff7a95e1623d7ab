package com.gardenor.food.account.sub_lists

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.account.lists.AccountListViewModel
import app.compose.util.stackTraceToString
import app.compose.util.toPersistentList
import app.log.LogLevel
import app.log.Logger
import app.store.PagedStore
import com.google.android.gms.internal.cast.q0_2
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.AccountPublishedRecipesKey
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PublishedRecipesListViewModel @Inject constructor(
    private val publishedRecipesSource: PagedStore<AccountPublishedRecipesKey, LightRecipe>,
) : AccountListViewModel() {

    val publishedRecipeList =
        mutableStateOf<ImmutableList<LightRecipe>>(persistentListOf())

    /**
     * No replay or buffer: emit suspends until every collector takes the value, and with no
     * collector the value is dropped.
     */
    val infoEvents = MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>>()
    val recipeEvents = MutableSharedFlow<AbstractRecipe>()

    init {
        viewModelScope.launch {
            loadPublishedRecipes()
        }
    }

    /**
     * Loading is set first and cleared after success or failure; a failed request keeps the
     * previous recipe list.
     */
    private suspend fun loadPublishedRecipes() {
        setLoading(true)
        try {
            publishedRecipeList.value =
                publishedRecipesSource.getPage(AccountPublishedRecipesKey(1), false)
                    .items.toPersistentList()
            setError(false)
        } catch (e: Exception) {
            val logger = Logger.instance
            // The tag and stack trace are only built when WARN is loggable.
            if (logger.isLoggable(LogLevel.WARN)) {
                val tag = q0_2.y(this)
                val message = "Unable to load published recipes sub list"
                val stackTrace = e.stackTraceToString()
                logger.log(LogLevel.WARN, tag,
                    if (!message.isBlank()) "$message : $stackTrace" else stackTrace)
            }
            setError(true)
        }
        setLoading(false)
    }
}
