/*
 * Loads the first page of the account's comments from a paged store as soon as the view model is
 * created. It exposes that page as Compose state and sets the base class's loading and error flags
 * around the request.
 */
package com.gardenor.food.account.sub_lists

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.account.lists.AccountListViewModel
import app.store.PagedStore
import com.gardenor.food.model.Comment
import com.gardenor.food.store.AccountCommentsKey
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat

class CommentsListViewModel @Inject constructor(
    private val commentsSource: PagedStore<AccountCommentsKey, Comment>,
) : AccountListViewModel() {

    /**
     * Starts empty, so the UI shows an empty list until the first load finishes.
     */
    val commentList = mutableStateOf<ImmutableList<Comment>>(persistentListOf())

    init {
        // Runs in viewModelScope, so the load is cancelled if the view model is cleared first.
        viewModelScope.launch {
            loadComments()
        }
    }

    private suspend fun loadComments() {
        setLoading(true)
        try {
            // Only page 1 is requested, and the list is replaced whole; if this throws, the
            // previous list stays.
            commentList.value = commentsSource.getPage(AccountCommentsKey(1), false).items.toPersistentList()
            setError(false)
        } catch (e: Exception) {
            // The message and stack trace are only built when WARN is loggable; the tag is this class's name.
            logcat(LogPriority.WARN) { "Unable to load note page : ${e.stackTraceToString()}" }
            setError(true)
        }
        // Runs after both the success path and a caught exception, so loading is always cleared
        // once the request ends.
        setLoading(false)
    }
}
