/*
 * Fetches the first page of the account's notes from a paged store once the view model is created.
 * It publishes the page as Compose state and raises and clears the base class's loading and error
 * flags around the request.
 */
package com.gardenor.food.account.sub_lists

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.account.lists.AccountListViewModel
import app.store.PagedStore
import com.gardenor.food.model.Note
import com.gardenor.food.store.AccountNotesKey
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat

class NotesListViewModel @Inject constructor(
    private val notesSource: PagedStore<AccountNotesKey, Note>,
) : AccountListViewModel() {

    /**
     * Empty until the first load succeeds, and left unchanged when a load fails.
     */
    val noteList = mutableStateOf<ImmutableList<Note>>(persistentListOf())

    init {
        // Launched in viewModelScope, so clearing the view model cancels a load still in progress.
        viewModelScope.launch {
            loadNotes()
        }
    }

    private suspend fun loadNotes() {
        setLoading(true)
        try {
            // Asks only for page 1 and replaces the whole list; an empty page gives an empty list.
            noteList.value = notesSource.getPage(AccountNotesKey(1), false).items.toPersistentList()
            setError(false)
        } catch (e: Exception) {
            // The message and stack trace are only built when WARN is loggable; the tag is this class's name.
            logcat(LogPriority.WARN) { "Unable to load note page : ${e.stackTraceToString()}" }
            setError(true)
        }
        // Reached whether the request succeeded or threw, so loading never stays set after it
        // ends.
        setLoading(false)
    }
}
