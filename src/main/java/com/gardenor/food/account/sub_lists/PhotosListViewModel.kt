/*
 * Loads the first page of the user's photos from a paged store when the view model is created. It
 * exposes them as Compose state and sets the base class's loading and error flags before and after
 * the request.
 */
package com.gardenor.food.account.sub_lists

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.account.lists.AccountListViewModel
import app.store.PagedStore
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.store.UserPhotosKey
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat

class PhotosListViewModel @Inject constructor(
    private val photosSource: PagedStore<UserPhotosKey, UserPhoto>,
) : AccountListViewModel() {

    /**
     * Stays empty until a load succeeds, and keeps its last value if the load throws.
     */
    val photoList = mutableStateOf<ImmutableList<UserPhoto>>(persistentListOf())

    init {
        // Started in viewModelScope, so the request is cancelled if the view model is cleared.
        viewModelScope.launch {
            loadPhotos()
        }
    }

    private suspend fun loadPhotos() {
        setLoading(true)
        try {
            // Only page 1 is fetched, and it replaces the list entirely rather than appending to
            // it.
            photoList.value = photosSource.getPage(UserPhotosKey(1), false).items.toPersistentList()
            setError(false)
        } catch (e: Exception) {
            // The message and stack trace are only built when WARN is loggable; the tag is this class's name.
            logcat(LogPriority.WARN) { "Unable to load photo sub list : ${e.stackTraceToString()}" }
            setError(true)
        }
        // Executed after both branches, so the loading flag is reset on success and on failure
        // alike.
        setLoading(false)
    }
}
