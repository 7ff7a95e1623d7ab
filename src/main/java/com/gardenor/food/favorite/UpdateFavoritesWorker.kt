package com.gardenor.food.favorite

import android.content.Context
import androidx.core.content.edit
import androidx.work.WorkerParameters
import app.network.FavoritesApi
import app.auth.AuthManager
import app.compose.util.d_2
import c00.a_2
import c00.b_2
import com.google.android.gms.internal.cast.q0_2
import com.gardenor.food.model.Recipe
import com.gardenor.food.schedule.ScheduledCoroutineWorker
import app.articles2.BaseSearchDao
import delegate.BooleanDelegate
import entity.FavoriteEntity
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import prefs.getLongSet
import sync.PlayerBarEffect
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import timestamp.AtomicTimestamp

class UpdateFavoritesWorker(
    context: Context,
    params: WorkerParameters,
    private val api: FavoritesApi,
    private val dao: BaseSearchDao,
    private val storage: PlayerBarEffect,
    private val recipeStore: Store<Long, Recipe>,
    private val authManager: AuthManager,
    clock: Clock
) : ScheduledCoroutineWorker(context, params, clock) {
    companion object

    override val scheduled: Boolean by BooleanDelegate("scheduled", false)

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
                    .e { id ->
                        FavoriteEntity(
                            id,
                            timestampGenerator.date.updateAndGet(timestampGenerator.incrementOperator),
                            true
                        )
                    }
                    .S1()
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
            r10.e_2.b.of(*localIds).let { onLocal ->
                val onOnline = api.getFavoriteIds(userCredentials.id, userCredentials.token).ids
                val remoteOnly = r10.c_2.b.empty()
                onOnline.forEach {
                    // A server id counts as remote-only when the local collection does not contain
                    // it, so ids present on both sides never end up in remoteOnlyIds.
                    if (!onLocal.x(it)) {
                        remoteOnly.add(it)
                    }
                }
                FavoriteIds(onLocal.toArray(), z20.e_2(remoteOnly).toArray())
            }
        }


        // The remote-only list is already built from localIds at this point, so removing these
        // rows does not change which ids get inserted below.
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
                        val logger = b_2.a_2.b
                        if (logger.a(a_2.WARN)) {
                            val tag = q0_2.y(this@UpdateFavoritesWorker)
                            val message = "Unable to grab recipe with id ${entity.recipeId}"
                            val stackTrace = d_2.o(e)
                            logger.b(a_2.WARN, tag, if (message.isNotBlank()) "$message : $stackTrace" else stackTrace)
                        }
                    }
                }
            }.awaitAll()
        }

        // now grab the changed records together with the new remote ones and refresh them in the recipe store.
        dao.replaceAll().run {
            r10.e_2.b.of(*this).apply {
                // Remote-only ids are added so the favourites just inserted also get their recipes
                // refreshed.
                A(*favoriteIds.remoteOnlyIds)
            }.let { ids ->
                coroutineScope {
                    ids.toArray().map { id ->
                        async {
                            try {
                                recipeStore.fresh(id)
                            } catch (e: Exception) {
                                val logger = b_2.a_2.b
                                if (logger.a(a_2.WARN)) {
                                    val tag = q0_2.y(this@UpdateFavoritesWorker)
                                    val message = "Unable to grab recipe with id $id"
                                    val stackTrace = d_2.o(e)
                                    logger.b(a_2.WARN, tag, if (message.isNotBlank()) "$message : $stackTrace" else stackTrace)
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
     * Holds local ids and the ids found only on the server.
     */
    class FavoriteIds(val localIds: LongArray, val remoteOnlyIds: LongArray)
}
