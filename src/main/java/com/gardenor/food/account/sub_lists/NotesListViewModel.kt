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
import com.gardenor.food.model.Note
import com.gardenor.food.store.AccountNotesKey
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch

class NotesListViewModel @Inject constructor(
    private val notesSource: PagedStore<AccountNotesKey, Note>,
) : AccountListViewModel() {

    val noteList = mutableStateOf<ImmutableList<Note>>(persistentListOf())

    init {
        viewModelScope.launch {
            loadNotes()
        }
    }

    /**
     * Loading is set first and cleared after success or failure; a failed request keeps the
     * previous notes.
     */
    private suspend fun loadNotes() {
        setLoading(true)
        try {
            // Always asks for key 1 with false; any exception, including from conversion, sets the
            // error.
            noteList.value = notesSource.getPage(AccountNotesKey(1), false).items.toPersistentList()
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
