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
import com.gardenor.food.model.Comment
import com.gardenor.food.store.AccountCommentsKey
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

class CommentsListViewModel @Inject constructor(
    private val commentsSource: PagedStore<AccountCommentsKey, Comment>,
) : AccountListViewModel() {

    val commentList = mutableStateOf<ImmutableList<Comment>>(persistentListOf())

    init {
        viewModelScope.launch {
            loadComments()
        }
    }

    /**
     * Loading is set first and cleared after success or failure; a failed request leaves the
     * previous list in place.
     */
    private suspend fun loadComments() {
        setLoading(true)
        try {
            // Always asks for key 1 with false; an exception from get or the conversion goes to
            // the catch.
            commentList.value = commentsSource.getPage(AccountCommentsKey(1), false).items.toPersistentList()
            setError(false)
        } catch (e: Exception) {
            val logger = Logger.instance
            // The tag and stack trace are only built when WARN is loggable.
            if (logger.isLoggable(LogLevel.WARN)) {
                val tag = q0_2.y(this)
                val message = "Unable to load note page"
                val stackTrace = e.stackTraceToString()
                logger.log(LogLevel.WARN, tag,
                    if (!message.isBlank()) "$message : $stackTrace" else stackTrace)
            }
            setError(true)
        }
        setLoading(false)
    }
}
