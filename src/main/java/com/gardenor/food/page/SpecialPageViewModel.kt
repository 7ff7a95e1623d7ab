/*
 * Holds the special page's Compose state. The page id and title come from the saved state, and an
 * init coroutine fetches the Page from the keyed store and turns its parts into a flat item list.
 * Loading starts true and is cleared whatever the outcome. The error flag becomes true only when
 * the fetch or the mapping throws. The CTA prefixes are read once from resources for
 * TagToRecipeListMapper.
 */
package com.gardenor.food.page

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garritia.tdg.R
import com.gardenor.food.model.Page
import com.gardenor.food.util.requireSavedStateValue
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.mutate
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import app.profile.AppProfileManager
import app.specialpage.hasItems
import app.specialpage.reloadPage
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import specialpage.StoreViewProperty
import com.dropbox.android.external.store4.Store as KeyedStore
import com.dropbox.android.external.store4.get

@HiltViewModel
class SpecialPageViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val store: KeyedStore<Long, Page>,
    appProfileManager: AppProfileManager,
    handle: SavedStateHandle
) : ViewModel() {

    companion object {
        /**
         * Keeps only the parts that have items and maps each one through a StoreViewProperty bound
         * to this view model. A page with no such parts gives an empty list.
         */
        internal fun SpecialPageViewModel.buildItems(page: Page): PersistentList<Any> {
            val items = page.parts.asSequence()
                .filter { it.hasItems }
                .map(StoreViewProperty(this))
            return persistentListOf<Any>().mutate { it.addAll(items) }
        }
    }

    val id: Long = handle.requireSavedStateValue("id")

    /**
     * Falls back to the current holiday's title from the profile when the saved state has no
     * title, so the title can still be null.
     */
    val title: String? = handle.get<String>("title")
        ?: appProfileManager.profileState.value.holiday?.title

    val loading = mutableStateOf(true)
    val error = mutableStateOf(false)
    val visible = mutableStateOf(false)
    val items = mutableStateOf<PersistentList<Any>>(persistentListOf())

    /**
     * TagToRecipeListMapper matches these case-insensitively against the start of tag titles.
     */
    val ctaPrefixes: Array<String> = context.resources.getStringArray(R.array.page_cta_prefixes)

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    init {
        viewModelScope.launch {
            try {
                items.value = buildItems(store.get(id))
            } catch (e: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Unable to load christmas page"
                    if (!message.isBlank()) "$message : ${e.asLog()}" else e.asLog()
                }
                error.value = true
            } finally {
                // This is in finally so the loading state also clears after a failure.
                setLoading(false)
            }
        }
    }

    fun reload() {
        viewModelScope.launch(block = reloadPage())
    }

    fun setVisible(isVisible: Boolean) {
        visible.value = isVisible
    }
}
