/*
 * Runs a one-off favorites import as a foreground WorkManager job. It merges favorites recorded in
 * legacy shared preferences with the server's list, sends local deletions and additions to the
 * server, and fetches each missing recipe into the store. It then writes each favorite through the
 * DAO. Each step goes through reportProgress, which stores the current ImportState in the `state`
 * field and publishes it both as WorkManager progress data and as the foreground notification
 * built by getForegroundInfo. The worker checks isStopped between phases and returns success
 * rather than failure when stopped.
 */
package com.gardenor.food.favorite.importing

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.auth.AuthManager
import com.garritia.tdg.R
import com.gardenor.food.model.Recipe
import favorite.FavoriteDao
import wq.FavoriteEntity
import favorite.FavoriteManager
import java.time.Instant
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.network.FavoritesApi
import org.eclipse.collections.impl.factory.primitive.LongLists
import prefs.getLongSet
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import timestamp.AtomicTimestamp

class FavoriteImportWorker(
    context: Context,
    params: WorkerParameters,
    private val dao: FavoriteDao,
    private val api: FavoritesApi,
    private val recipeStore: Store<Long, Recipe>,
    private val authManager: AuthManager,
    private val favoriteManager: FavoriteManager
) : CoroutineWorker(context, params) {

    private val workManager = WorkManager.getInstance(context)
    private val mutex = Mutex()
    /**
     * Read by getForegroundInfo, so it must be set before each notification update; it starts as
     * Failed, which yields an empty, indeterminate progress bar.
     */
    private var state: ImportState = ImportState.Failed

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return NotificationCompat.Builder(applicationContext, "recipe").run {
            setContentText(applicationContext.getString(R.string.favorite_download_message))
            setSmallIcon(android.R.drawable.stat_sys_download)
            setOngoing(true)
            // The third argument is the indeterminate flag, so states whose isDone is true show an
            // indeterminate bar.
            setProgress(state.total, state.progress, state.isDone)
            setCategory(NotificationCompat.CATEGORY_PROGRESS)
            val cancel = NotificationCompat.Action.Builder(
                null,
                applicationContext.getString(android.R.string.cancel),
                workManager.createCancelPendingIntent(id)
            ).build()
            addAction(cancel)
            build()
        }.let {
            // The final argument 0 passes no foreground service type.
            ForegroundInfo(
                -2055633823,
                it,
                0
            )
        }
    }

    override suspend fun doWork(): Result {
        if (isStopped) return Result.success()
        favoriteManager.importTracker.cancelImport(id)
        reportProgress(ImportState.Pending)

        // Without credentials none of the server calls can be made, so the job fails before
        // touching preferences.
        val credentials = authManager.credentials.value ?: return Result.failure()

        // Each updateAndGet call below hands out the next timestamp, so entity timestamps follow
        // creation order: local-only entities first, then the merged list in its final order.
        val date = AtomicTimestamp(Instant.EPOCH)

        reportProgress(ImportState.Pending)

        if (isStopped) return Result.success()
        val legacyPrefs = applicationContext.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
        val locallyAddedFavorites = legacyPrefs.getLongSet(FAVORITE_ADDED_PREFS_KEY)
        val locallyDeletedFavorites = legacyPrefs.getLongSet(FAVORITE_DELETED_PREFS_KEY)
        // An id present in both sets counts as deleted: added {1, 2} and deleted {2} leave added
        // as {1}.
        locallyAddedFavorites.removeAll(locallyDeletedFavorites)

        // Insert locally added favorites
        val localFavWithTimestamp = locallyAddedFavorites.collect {
            FavoriteEntity(recipeId = it, timestamp = date.date.updateAndGet(date.incrementOperator), localOnly = true)
        }.toList()

        dao.queryPage(localFavWithTimestamp)
        // Deletions run concurrently. A failed call is only logged and the preferences are cleared
        // anyway, so it is not retried by this worker.
        coroutineScope {
            locallyDeletedFavorites.toArray().map { id ->
                async {
                    if (!isStopped) {
                        try {
                            api.removeFavorite(credentials.id, id, credentials.token)
                        } catch (e: Exception) {
                            this@FavoriteImportWorker.logcat(LogPriority.WARN) {
                                val message = "Unable to remove locally-deleted favorite"
                                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                            }
                        }
                    }
                }
            }.awaitAll()
        }
        // Reset favorite local persistence
        legacyPrefs.edit(commit = true) {
            remove(FAVORITE_ADDED_PREFS_KEY)
            remove(FAVORITE_DELETED_PREFS_KEY)
        }

        if (isStopped) return Result.success()

        val favorites = try {
            api.getFavoriteIds(credentials.id, credentials.token)
                .items.toLongArray().let {
                    // The server ids are reversed, the local additions appended, then deletions
                    // removed: server [5, 6, 7], added {9}, deleted {6} gives [7, 5, 9],
                    // timestamped in that order.
                    LongLists.mutable.of(*it.reversedArray()).apply {
                        addAll(locallyAddedFavorites)
                        removeAll(locallyDeletedFavorites)
                    }
                }.collect { id ->
                    FavoriteEntity(recipeId = id, timestamp = date.date.updateAndGet(date.incrementOperator), localOnly = false)
                }
                .toList()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Error while grabbing favorite ids"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            // A failed id fetch aborts the whole import after local deletions have already been
            // sent and the preferences cleared.
            return Result.failure()
        }

        val inDatabaseFavorites = dao.upsertSearchData(false).toSet()
        // Entities equal to ones returned by the DAO are skipped; the comparison uses
        // FavoriteEntity's own equality.
        val favoritesToSave = if (inDatabaseFavorites.isEmpty()) {
            favorites.toList()
        } else {
            favorites.filter {
                it !in inDatabaseFavorites
            }
        }

        val favoriteCount = favorites.size
        // Counting starts at the number of already-stored favorites: with 10 favorites of which 4
        // are stored, the count starts at 4 and reports 5 through 10.
        val atomicCount = AtomicInteger(favoriteCount - favoritesToSave.size)
        reportProgress(ImportState.ListDownloaded(count = favoriteCount))

        if (!isStopped) {
            coroutineScope {
                favoritesToSave.map { item ->
                    async {
                        if (isStopped) return@async
                        // Add locally added favorites
                        try {
                            // locallyAddedFavorites is shared by all concurrent tasks, so every
                            // read and removal goes through the mutex.
                            val isLocallyAdded = mutex.withLock { locallyAddedFavorites.contains(item.recipeId) }
                            if (isLocallyAdded) {
                                api.addFavorite(credentials.id, item.recipeId, credentials.token)
                                mutex.withLock { locallyAddedFavorites.remove(item.recipeId) }
                            }
                            // A failure here or in addFavorite is only logged; the entity is still
                            // written on the next step unless the worker was stopped.
                            recipeStore.fresh(item.recipeId)
                        } catch (e: Exception) {
                            this@FavoriteImportWorker.logcat(LogPriority.WARN) {
                                val message = "Error while grabbing recipe"
                                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                            }
                        }
                        if (!isStopped) dao.updateRecord(item)
                        // Holding the mutex keeps the increment and the progress report together,
                        // so reported counts never go backwards.
                        mutex.withLock {
                            reportProgress(
                                ImportState.Downloading(
                                    count = atomicCount.incrementAndGet(),
                                    totalCount = favoriteCount
                                )
                            )
                        }
                    }
                }.awaitAll()
            }
        }
        // Done is reported even after a stop, but the final sync only runs if the worker is still
        // active.
        reportProgress(ImportState.Done(totalCount = favoriteCount))
        if (!isStopped) favoriteManager.sync()
        return Result.success()
    }

    private suspend fun reportProgress(state: ImportState) {
        // The field is set before the stop check so the notification state stays current even when
        // publishing is skipped.
        this.state = state
        if (isStopped) return
        val workData = Data.Builder().apply {
            state.putState(this)
        }.build()
        setProgress(workData)

        // Re-posting foreground info after every state change refreshes the notification's
        // progress bar.
        setForeground(getForegroundInfo())
    }

    /**
     * Each state writes its code under STATE_KEY. Subclasses add COUNT_KEY and TOTAL_KEY as they
     * apply, and total, progress and isDone drive the notification bar.
     */
    private sealed class ImportState(val code: Int) {
        open fun putState(builder: Data.Builder) {
            builder.putInt(STATE_KEY, code)
        }

        /**
         * Progress is set to 0
         * */
        data class ListDownloaded(
            val count: Int
        ) : ImportState(1) {
            override fun putState(builder: Data.Builder) {
                super.putState(builder)
                builder.putInt(TOTAL_KEY, count)
            }

            override val total: Int
                get() = count
            override val progress: Int
                get() = 0
            override val isDone: Boolean
                get() = false
        }

        data class Downloading(
            val count: Int,
            val totalCount: Int
        ) : ImportState(2) {
            override fun putState(builder: Data.Builder) {
                super.putState(builder)
                builder.putInt(COUNT_KEY, count)
                builder.putInt(TOTAL_KEY, totalCount)
            }

            override val total: Int
                get() = totalCount
            override val progress: Int
                get() = count
            override val isDone: Boolean
                get() = false
        }

        /**
         * total and progress are equal here, so the bar shows as full.
         */
        data class Done(val totalCount: Int) : ImportState(3) {
            override fun putState(builder: Data.Builder) {
                super.putState(builder)
                builder.putInt(TOTAL_KEY, totalCount)
            }

            override val total: Int = totalCount
            override val progress: Int = totalCount
            override val isDone: Boolean
                get() = false
        }

        object Stopped : ImportState(4) {
            override val total: Int
                get() = 0
            override val progress: Int
                get() = 0
            override val isDone: Boolean
                get() = true
        }

        object Failed : ImportState(-1) {
            override val total: Int
                get() = 0
            override val progress: Int
                get() = 0
            override val isDone: Boolean
                get() = true
        }

        object Pending : ImportState(0) {
            override val total: Int
                get() = 0
            override val progress: Int
                get() = 0
            override val isDone: Boolean
                get() = true
        }


        abstract val total: Int
        abstract val progress: Int
        abstract val isDone: Boolean
    }

    companion object {

        /**
         * Keys of the progress Data that observers read.
         */
        private const val COUNT_KEY = "count"
        private const val TOTAL_KEY = "totalCount"
        private const val STATE_KEY = "state"
        /**
         * Preference keys in the legacy "shared_preferences" file; both are removed once local
         * changes have been merged.
         */
        private const val FAVORITE_ADDED_PREFS_KEY = "750gFavoritesAdded"
        private const val FAVORITE_DELETED_PREFS_KEY = "750gFavoritesDeleted"
    }
}
