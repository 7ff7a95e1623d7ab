/*
 * Builds a FavoriteManager signed in as the test user against a TestBackend. It wires preference
 * storage, an AuthManager, the favorites API and a recipe Store that fetches by id. A worker
 * factory is installed before the login, so any UpdateFavoritesWorker the work manager builds
 * shares that API, DAO, storage, store and auth. The login blocks, so the manager is built with
 * the user already signed in.
 */
package com.gardenor.food.favorite.list

import android.content.Context
import app.auth.AuthManager
import app.network.FavoritesApi
import app.network.RecipeDataStore
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.db.Database
import com.gardenor.food.favorite.UpdateFavoritesWorker
import com.gardenor.food.recipe.installWorkManager
import favorite.FavoriteManager
import favorite.PreferencesFavoriteStorage
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Alice's favorites (the server's: "Chocolate cake" 102, "Chocolate mousse" 105), brought here on sign-in. */
fun aliceFavorites(context: Context, backend: TestBackend, database: Database, scope: CoroutineScope): FavoriteManager {
    val storage = PreferencesFavoriteStorage(context)
    val auth = AuthManager(context, PreferencesAuthStorage(context), backend.api(context, UserApi::class.java), TestBackend.json)
    val api = backend.api(context, FavoritesApi::class.java)
    val recipeApi = backend.api(context, RecipeDataStore::class.java)
    // The Store's key is the recipe id, and its fetcher calls the backend's fetchRecipe with that
    // id.
    val recipes = StoreBuilder.from(Fetcher.of { id: Long -> recipeApi.fetchRecipe(id) }).build()
    installWorkManager(context) { name, appContext, params ->
        if (name == UpdateFavoritesWorker::class.java.name) {
            UpdateFavoritesWorker(appContext, params, api, database.favoriteDao(), storage, recipes, auth, Clock.systemUTC())
        } else null
    }
    // Blocks until the login completes; the same auth instance goes to both the worker and the
    // manager.
    runBlocking { auth.login("alice@example.org", "alice-pass") }
    return FavoriteManager(context, storage, auth, api, TestBackend.json, database.favoriteDao(), recipes, Clock.systemUTC(), scope)
}
