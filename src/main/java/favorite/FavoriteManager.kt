package favorite

import android.content.Context
import android.os.Bundle
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import app.auth.AuthManager
import app.network.FavoritesApi
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.favorite.UpdateFavoritesWorker
import com.gardenor.food.favorite.importing.FavoriteImportWorker
import com.gardenor.food.favorite.importing.ImportState
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import java.time.Clock
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import wq.FavoriteEntity

private val Context.favoriteImportDataStore: DataStore<Preferences> by preferencesDataStore("favoriteImport")

/**
 * The member's favorite recipes: kept in the database, sent to the server as they change, brought
 * together with the server's on sign-in (UpdateFavoritesWorker) and imported from the previous
 * version once (FavoriteImportWorker). Signing out forgets them on this device.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class FavoriteManager(
    private val context: Context,
    private val storage: FavoriteStorage,
    private val authManager: AuthManager,
    private val api: FavoritesApi,
    json: Json,
    private val dao: FavoriteDao,
    private val recipeStore: Store<Long, Recipe>,
    private val clock: Clock,
    private val scope: CoroutineScope,
) {
    private val workManager by lazy { WorkManager.getInstance(context) }

    private val ids: StateFlow<Set<Long>?> =
        dao.observeIds().map { it.toSet() }.stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * The favorite recipes, the latest added first; a recipe that can't be read is left out. Not
     * mapLatest: a recipe read cancelled while the sync reads it too can leave both waiting forever.
     */
    val favorites: StateFlow<LoadState<List<AbstractRecipe>>> = dao.observeIds().map { ids ->
        LoadState.Success(ids.toList().mapNotNull { id -> runCatching { recipeStore.get(id) as AbstractRecipe }.getOrNull() })
    }.stateIn(scope, SharingStarted.Eagerly, LoadState.Loading)

    val favoritesFlow: Flow<LoadState<List<AbstractRecipe>>> get() = favorites

    private val loaded = MutableStateFlow(true)

    /** False while a refresh brings the favorites together with the server's. */
    val loadingFlow: StateFlow<Boolean> = loaded

    val importTracker = ImportTracker()

    val importStateFlow: Flow<ImportState> = importTracker.state

    init {
        scope.launch {
            authManager.loggedInState.collect { loggedIn ->
                if (loggedIn) {
                    sync()
                } else {
                    storage.setSyncNeeded(false)
                    dao.clear()
                }
            }
        }
    }

    fun favoriteState(recipeId: Long): Flow<Boolean> =
        ids.filterNotNull().map { recipeId in it }.distinctUntilChanged()

    fun favoriteState(scope: CoroutineScope, recipe: AbstractRecipe): StateFlow<Boolean> =
        favoriteState(recipe.id).stateIn(scope, SharingStarted.Eagerly, ids.value?.contains(recipe.id) ?: false)

    fun observe(recipeId: Long) = favoriteState(recipeId)

    fun observeFavorite(recipeId: Long) = favoriteState(recipeId)

    fun observeFavorite(scope: CoroutineScope, recipe: AbstractRecipe) = favoriteState(scope, recipe)

    fun isFavorite(scope: CoroutineScope, recipe: AbstractRecipe) = favoriteState(scope, recipe)

    fun isFavoriteFlow(scope: CoroutineScope, recipe: AbstractRecipe) = favoriteState(scope, recipe)

    /**
     * Adds the recipe to the member's favorites, on the server and here, or removes it when it is
     * one; gives whether it is a favorite now, or the failure of the server call.
     */
    suspend fun toggleFavorite(
        recipe: AbstractRecipe,
        user: UserCredentials,
        source: FavoriteSource?,
        additionalTagParams: Bundle,
    ): Result<Boolean> = runCatching {
        if (dao.existsById(recipe.id)) {
            api.removeFavorite(user.id, recipe.id, user.token)
            dao.deleteByIds(longArrayOf(recipe.id))
            false
        } else {
            api.addFavorite(user.id, recipe.id, user.token)
            dao.updateRecord(FavoriteEntity(recipe.id, clock.instant(), false))
            true
        }
    }

    /** Waits until the favorites are read. */
    suspend fun load() {
        favorites.first { it is LoadState.Success }
    }

    /** Brings the favorites together with the server's and waits for it. */
    suspend fun refresh() {
        loaded.value = false
        try {
            val id = sync()
            workManager.getWorkInfoByIdFlow(id).first { it == null || it.state.isFinished }
        } finally {
            loaded.value = true
        }
    }

    /** Starts bringing the favorites together with the server's (UpdateFavoritesWorker). */
    fun sync(): UUID {
        storage.setSyncNeeded(true)
        val request = OneTimeWorkRequestBuilder<UpdateFavoritesWorker>().build()
        workManager.enqueueUniqueWork("updateFavorites", ExistingWorkPolicy.REPLACE, request)
        return request.id
    }

    /** Starts the import of the favorites of the previous version (FavoriteImportWorker). */
    fun importAll() {
        val request = OneTimeWorkRequestBuilder<FavoriteImportWorker>()
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()
        workManager.enqueueUniqueWork("favoriteImport", ExistingWorkPolicy.KEEP, request)
    }

    /** Follows the last import started, by the id of its work kept in a DataStore. */
    inner class ImportTracker {
        private val store = context.favoriteImportDataStore

        val state: Flow<ImportState> = UuidFlowMapper(store.data)
            .flatMapLatest { id -> if (id == null) flowOf(null) else workManager.getWorkInfoByIdFlow(id) }
            .map { ImportState.of(it) }

        /** Follows the import [id] from now on, cancelling the one followed before. */
        suspend fun cancelImport(id: UUID) {
            store.edit { preferences ->
                preferences[FavoritePreferenceKeys.uuidKey]?.let { UUID.fromString(it) }
                    ?.takeIf { it != id }
                    ?.let { workManager.cancelWorkById(it) }
                preferences[FavoritePreferenceKeys.uuidKey] = id.toString()
            }
        }
    }
}
