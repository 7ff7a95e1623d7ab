package com.gardenor.food.favorite

import android.content.Context
import androidx.core.content.edit
import androidx.work.WorkerParameters
import app.network.FavoritesApi
import app.auth.AuthManager
import com.gardenor.food.model.Recipe
import com.gardenor.food.schedule.ScheduledCoroutineWorker
import delegate.BooleanDelegate
import favorite.FavoriteDao
import favorite.FavoriteStorage
import wq.FavoriteEntity
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import org.eclipse.collections.impl.factory.primitive.LongLists
import org.eclipse.collections.impl.factory.primitive.LongSets
import prefs.getLongSet
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import timestamp.AtomicTimestamp

class UpdateFavoritesWorker(
    context: Context,
    params: WorkerParameters,
    private val api: FavoritesApi,
    private val dao: FavoriteDao,
    private val storage: FavoriteStorage,
    private val recipeStore: Store<Long, Recipe>,
    private val authManager: AuthManager,
    clock: Clock
) : ScheduledCoroutineWorker(context, params, clock) {
    companion object {}

    override val isScheduled: Boolean by BooleanDelegate("scheduled", false)

    override suspend fun doScheduledWork(): Result {
        if (!storage.isSyncNeeded()) {
            // no more need to synch database
            return Result.success()
        }

        // The credentials are read once, so every server call in this run uses the same id and
        // token.
        val userCredentials = authManager.credentials.value
            // nothing to sync without a logged in user
            ?: return Result.success()

        // legacy favourites get timestamps starting at the epoch instant
        val timestampGenerator = AtomicTimestamp(Instant.EPOCH)

        // first migrate old legacy 750g data from shared preferences to the database and wipe it
        val legacyPrefs = applicationContext.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE)
        val legacyAddedFavoriteIds = legacyPrefs.getLongSet("750gFavoritesAdded")
        if (!legacyAddedFavoriteIds.isEmpty()) {
            dao.queryPage(
                legacyAddedFavoriteIds
                    .collect { id ->
                        FavoriteEntity(
                            id,
                            timestampGenerator.date.updateAndGet(timestampGenerator.incrementOperator),
                            true
                        )
                    }
                    .toList()
            )

            // we can wipe now since it is migrated to the database
            legacyPrefs.edit(commit = true) {
                // The key is removed only after queryPage returns. If the migration throws, the
                // legacy ids stay and are migrated again on the next run. commit = true writes the
                // removal before the sync goes on.
                remove("750gFavoritesAdded")
            }
        }

        // add all the records first.

        dao.upsertSearchData(true).let { results ->
            // send all of these additions remaining to the server
            coroutineScope {
                results.map { favoriteRecord ->
                    async {
                        // The additions run concurrently, and awaitAll rethrows the first failure,
                        // which cancels the other calls and fails the whole run before any of the
                        // reconciling below happens.
                        api.addFavorite(userCredentials.id, favoriteRecord.recipeId, userCredentials.token)
                    }
                }.awaitAll()
            }
        }


        // prepare the local ids and the ids only known by the server
        val favoriteIds = dao.upsertResults().let { localIds ->
            LongSets.mutable.of(*localIds).let { onLocal ->
                val onOnline = api.getFavoriteIds(userCredentials.id, userCredentials.token).items
                val remoteOnly = LongLists.mutable.empty()
                onOnline.forEach {
                    // Each server id is taken out of the local set; one that was not in it is only
                    // on the server. What stays in the local set was removed on the server.
                    if (!onLocal.remove(it)) {
                        remoteOnly.add(it)
                    }
                }
                FavoriteIds(onLocal.toArray(), remoteOnly.toArray())
            }
        }


        // the favorites removed on the server (from another device) go here too
        dao.deleteByIds(favoriteIds.localIds)

        // upsert the remote only favorites locally
        coroutineScope {
            favoriteIds.remoteOnlyIds.run {
                (AtomicTimestamp()).let { provider ->
                    map {
                        FavoriteEntity(
                            it,
                            provider.date.getAndUpdate(provider.incrementOperator),
                            false
                        )
                    }
                }
            }.map { entity ->
                async {
                    // A failure for one entity is only logged, so the other inserts and fetches go
                    // on and the worker still succeeds. If updateRecord throws, that recipe is not
                    // fetched either.
                    try {
                        dao.updateRecord(entity)

                        recipeStore.fresh(entity.recipeId)
                    } catch (e: Exception) {
                        this@UpdateFavoritesWorker.logcat(LogPriority.WARN) {
                            val message = "Unable to grab recipe with id ${entity.recipeId}"
                            if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                        }
                    }
                }
            }.awaitAll()
        }

        // now grab the changed records together with the new remote ones and refresh them in the recipe store.
        dao.replaceAll().run {
            LongSets.mutable.of(*this).apply {
                // Remote-only ids are added so the favourites just inserted also get their recipes
                // refreshed.
                addAll(*favoriteIds.remoteOnlyIds)
            }.let { ids ->
                coroutineScope {
                    ids.toArray().map { id ->
                        async {
                            try {
                                recipeStore.fresh(id)
                            } catch (e: Exception) {
                                this@UpdateFavoritesWorker.logcat(LogPriority.WARN) {
                                    val message = "Unable to grab recipe with id $id"
                                    if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                                }
                            }
                        }
                    }.awaitAll()
                }
            }
        }

        return Result.success()
    }

    /**
     * Holds the ids found only here and the ids found only on the server.
     */
    class FavoriteIds(val localIds: LongArray, val remoteOnlyIds: LongArray)
}
