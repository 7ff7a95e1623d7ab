/*
 * Loads the channel list from its store on the first init call, and again on refresh with a forced
 * fetch. Each load writes the list into channels and updates the loading, failed and empty flags
 * the section binder reads, while refresh also raises the refreshing flag for as long as its load
 * runs.
 */
package com.gardenor.food.home.daldalor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article2.ReadOnlyInstantList
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.gardenor.food.home.HomeRecipesListFragment.SectionBinder
import com.gardenor.food.model.DaldaLor
import common.NoKey
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Home's brand channels row: the channels from their store; a tap on one opens its channel.
 */
class DaldaLorListViewModel(
    private val store: Store<NoKey, ReadOnlyInstantList<DaldaLor>>
) : ViewModel(), SectionBinder {

    val channels = MutableStateFlow<List<DaldaLor>>(emptyList())
    val daldaLorEvents = MutableSharedFlow<DaldaLor>()

    private val loading = MutableStateFlow(false)
    override val loadingState: StateFlow<Boolean> get() = loading
    private val failed = MutableStateFlow(false)
    override val errorState: StateFlow<Boolean> get() = failed
    private val refreshing = MutableStateFlow(false)
    override val refreshState: StateFlow<Boolean> get() = refreshing
    private val empty = MutableStateFlow(false)
    override val emptyState: StateFlow<Boolean> get() = empty

    /**
     * Lets the binder call init on every bind while the first load runs only once per view model.
     */
    private var initialized = false

    override fun init() {
        if (initialized) return
        initialized = true
        viewModelScope.launch { load(false) }
    }

    /**
     * The flag drops in the finally block, so it goes false even when the load throws or is
     * cancelled.
     */
    override suspend fun refresh() {
        refreshing.value = true
        try {
            load(true)
        } finally {
            refreshing.value = false
        }
    }

    suspend fun load(force: Boolean) {
        loading.value = true
        try {
            // With force, store4's fresh fetches anew; otherwise get may answer from what the
            // store already holds.
            channels.value = if (force) store.fresh(Unit) else store.get(Unit)
            failed.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure, channels keeps whatever list it held before.
            failed.value = true
        } finally {
            loading.value = false
            // Computed after failures too: a failed first load reports both failed and empty,
            // while a failure after an earlier success still reports not empty.
            empty.value = channels.value.isEmpty()
        }
    }

    companion object
}
