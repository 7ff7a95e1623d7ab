/*
 * Backs an account screen by copying the first page of the user's notes, comments, photos and
 * published recipes, plus the user record, from their stores into Compose state, and by exposing
 * favorites as StateFlows derived from the favorite manager. The init block awaits the manager's
 * load, then runs loadPages, and calls reload if favoriteRecipes is still empty afterwards. Each
 * section loader clears its list before refilling it. On failure a loader logs a warning and sets
 * the shared error flag from ListViewModel instead of rethrowing, so one failed section does not
 * stop the others from loading.
 */
package com.gardenor.food.account.account

import app.account.ui.LoadFavoritesCoroutine
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Note
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.store.AccountCommentsKey
import com.gardenor.food.store.AccountInfosKey
import com.gardenor.food.store.AccountNotesKey
import com.gardenor.food.store.AccountPublishedRecipesKey
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.store.UserPhotosKey
import com.gardenor.food.tagging.source.RecipeSource
import favorite.FavoriteManager
import favorite.LoadState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import recipes.hiddenRecipeIds
import app.store.PagedStore
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import viewmodel.ListViewModel

/**
 * Every store read here uses 1 as its key argument.
 */
internal class AccountViewModel(
    private val favoriteManager: FavoriteManager,
    private val favorites: Store<FavoriteKey, List<LightRecipe>>,
    private val notes: PagedStore<AccountNotesKey, Note>,
    private val comments: PagedStore<AccountCommentsKey, Comment>,
    private val photos: PagedStore<UserPhotosKey, UserPhoto>,
    private val publishedRecipes: PagedStore<AccountPublishedRecipesKey, LightRecipe>,
    private val user: Store<AccountInfosKey, User>,
) : ListViewModel() {
    /**
     * These snapshot lists recompose their readers whenever a loader below clears or refills them.
     */
    val notesList = mutableStateListOf<Note>()
    val commentsList = mutableStateListOf<Comment>()
    val publishedRecipesList = mutableStateListOf<LightRecipe>()
    val photosList = mutableStateListOf<UserPhoto>()
    /**
     * Stays null until loadMyUser succeeds once. A later failure keeps the last value.
     */
    val userState = mutableStateOf<User?>(null)
    /**
     * Read by favoriteInfo and by the emptiness check in init, which triggers reload when this
     * list is empty after loadPages.
     */
    val favoriteRecipes = mutableStateListOf<AbstractRecipe>()

    /**
     * Because sharing starts eagerly with Loading as the initial value, collectors see Loading
     * until the manager's flow first emits. Each emission is then rewrapped as a Success holding
     * the same items.
     */
    val favoritesState : StateFlow<LoadState<List<AbstractRecipe>>> = favoriteManager.favorites.map {
        LoadState.Success((it as LoadState.Success).items)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, LoadState.Loading)

    /**
     * Runs again whenever either flow emits. For example, favorites [a, b, c] with hidden ids {b}
     * give Success([a, c]), and a later hidden set {} gives back [a, b, c]. A Loading value passes
     * through unchanged.
     */
    val visibleFavorites : StateFlow<LoadState<List<AbstractRecipe>>> =
        combine(
            favoritesState,
            hiddenRecipeIds(),
            { favorites, ignore ->
                when(favorites) {
                    is LoadState.Success -> LoadState.Success(favorites.items.filterNot { it.id in ignore })
                    is LoadState.Loading -> favorites
                }
            }
        ).stateIn(viewModelScope, SharingStarted.Eagerly, LoadState.Loading)

    init {
        // The steps run in sequence: the manager's load finishes before any page loads, and the
        // emptiness check runs only after loadPages returns.
        viewModelScope.launch {
            favoriteManager.load()
            loadPages()
            if(favoriteRecipes.isEmpty()) reload()
        }
    }

    /**
     * Sections load one after another. Each section loader catches its own exceptions, so this
     * outer catch deals with exceptions from creating or loading LoadFavoritesCoroutine.
     */
    suspend fun loadPages() {
        try {
            // Favorites load in their own coroutine
            LoadFavoritesCoroutine(viewModelScope, this).load()
            loadNotes()
            loadComments()
            loadPhotos()
            loadPublishedRecipes()
            loadMyUser()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load account page"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            setError(true)
        }
        // Sits outside the try, so loading is cleared after both success and a caught failure.
        setLoading(false)
    }

    suspend fun loadComments() {
        try {
            commentsList.clear()
            // Only the first page is fetched, and null entries are dropped. Because the list is
            // cleared first, a failing getPage leaves it empty rather than stale.
            commentsList.addAll(comments.getPage(AccountCommentsKey(1), false).items.filterNotNull())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load comments"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            setError(true)
        }
    }

    suspend fun loadMyUser() {
        try {
            // The result is assigned to userState only when get returns. If it throws, the catch
            // below runs and userState is left as it was.
            user.get(AccountInfosKey(1))
                .also { userState.value = it }
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load user information"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            setError(true)
        }
    }

    suspend fun loadNotes() {
        try {
            notesList.clear()
            // Same pattern as the comments: first page only, with nulls filtered out.
            notesList.addAll(notes.getPage(AccountNotesKey(1), false).items.filterNotNull())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load notes"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            setError(true)
        }
    }

    suspend fun loadPhotos() {
        try {
            photosList.clear()
            // Same pattern: first page only, with nulls filtered out.
            photosList.addAll(photos.getPage(UserPhotosKey(1), false).items.filterNotNull())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load photos"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            setError(true)
        }
    }

    suspend fun loadPublishedRecipes() {
        try {
            publishedRecipesList.clear()
            // Same pattern: first page only, with nulls filtered out.
            publishedRecipesList.addAll(publishedRecipes.getPage(AccountPublishedRecipesKey(1), false).items.filterNotNull())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load published recipes"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            setError(true)
        }
    }

    /** The favorites row as a list to page through, opened at [recipe]. */
    fun favoriteInfo(recipe: AbstractRecipe): ItemInfo.Multiple<AbstractRecipe> =
        ItemInfo.Multiple.Fixed.Keyed(recipe.id, FavoriteKey(null), favoriteRecipes.toList())

    /**
     * toList hands out a copy, so a later reload that clears publishedRecipesList does not change
     * the list already given to the caller.
     */
    fun publishedRecipeInfo(recipe: AbstractRecipe): ItemInfo.Multiple<AbstractRecipe> =
        ItemInfo.Multiple.Fixed.Singleton(recipe.id, RecipeSource.HOME, "publishedRecipes", publishedRecipesList.toList())

    /** The rated recipes, in the order of their notes. */
    fun noteRecipeInfo(recipe: AbstractRecipe): ItemInfo.Multiple<AbstractRecipe> =
        ItemInfo.Multiple.Fixed.Singleton(recipe.id, RecipeSource.HOME, "notes", notesList.map { it.recipe })

    /**
     * The refreshing flag covers the whole run and is cleared in finally, even when the coroutine
     * is cancelled or loadPages throws. A failed favorites refresh sets the error flag but still
     * goes on to loadPages.
     */
    fun reload() {
        viewModelScope.launch {
            try {
                setRefreshing(true)
                try {
                    favoriteManager.refresh()
                } catch (e: Exception) {
                    logcat(LogPriority.WARN) {
                        val message = "Unable to refresh favorites"
                        if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                    }
                    setError(true)
                }
                loadPages()
            } catch (e: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Unable to reload account page"
                    if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                }
            } finally {
                setRefreshing(false)
            }
        }
    }
}
