/*
 * Builds the Store4 stores that read the signed-in member's notes, comments, photos, published
 * recipes, account and favorites. Each fetcher ignores its key and reads the credentials only when
 * it runs, so no session is captured when the store is built. With nobody signed in,
 * requireCredentials throws IllegalStateException inside that fetch. The four list stores go
 * through memberStore and come back wrapped in PagedStore.
 */
package accountstore

import android.content.Context
import app.auth.AuthManager
import app.network.FavoritesApi
import app.network.RecipeDataStore
import app.network.UserApi
import app.store.PagedStore
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Note
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.store.AccountCommentsKey
import com.gardenor.food.store.AccountInfosKey
import com.gardenor.food.store.AccountNotesKey
import com.gardenor.food.store.AccountPublishedRecipesKey
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.UserPhotosKey
import kotlinx.coroutines.GlobalScope

/*
 * The signed-in member's own lists and account. Nothing is kept between two reads, since the
 * member may have signed out or changed in between: each read asks the API with the session
 * of that moment.
 */

private fun AuthManager.requireCredentials(): UserCredentials =
    checkNotNull(credentials.value) { "No member is signed in" }

/**
 * fetch gets the id and token of the current credentials, never the key K, so two keys of one type
 * lead to the same request; disableCache keeps Store from answering from memory.
 */
private fun <K : PagedRequestKey, V : Any> memberStore(
    authManager: AuthManager,
    fetch: suspend (UserCredentials) -> ResultPage<V>,
): PagedStore<K, V> = PagedStore(
    StoreBuilder.from(Fetcher.of { _: K -> fetch(authManager.requireCredentials()) })
        .disableCache().scope(GlobalScope).build()
)

/**
 * Notes come from the user's rates endpoint; the list factories below differ only in endpoint and
 * item type.
 */
object AccountNotesStoreFactory {
    @JvmStatic
    fun create(context: Context, api: UserApi, authManager: AuthManager): PagedStore<AccountNotesKey, Note> =
        memberStore(authManager) { api.getUserRates(it.id, it.token) }
}

object AccountCommentsStoreFactory {
    @JvmStatic
    fun create(context: Context, api: UserApi, authManager: AuthManager): PagedStore<AccountCommentsKey, Comment> =
        memberStore(authManager) { api.getUserComments(it.id, it.token) }
}

object UserPhotosStoreFactory {
    @JvmStatic
    fun create(context: Context, api: UserApi, authManager: AuthManager): PagedStore<UserPhotosKey, UserPhoto> =
        memberStore(authManager) { api.getUserMedias(it.id, it.token) }
}

object PublishedRecipesStoreFactory {
    @JvmStatic
    fun create(context: Context, api: UserApi, authManager: AuthManager): PagedStore<AccountPublishedRecipesKey, LightRecipe> =
        memberStore(authManager) { api.getUserRecipes(it.id, it.token) }
}

/**
 * A single User rather than a page, so this builds a plain Store with the same uncached setup
 * instead of going through memberStore.
 */
object AccountInfosStoreFactory {
    @JvmStatic
    fun create(context: Context, api: UserApi, authManager: AuthManager): Store<AccountInfosKey, User> =
        StoreBuilder.from(Fetcher.of { _: AccountInfosKey ->
            authManager.requireCredentials().let { api.getUser(it.id, it.token) }
        }).disableCache().scope(GlobalScope).build()
}

/** The member's favorite recipes as the server keeps them. */
object FavoriteRecipesStoreFactory {
    /**
     * Each read takes two steps: the favorite ids under the member's session, then each recipe by
     * id through recipeApi, which gets no credentials.
     */
    @JvmStatic
    fun create(context: Context, favoritesApi: FavoritesApi, recipeApi: RecipeDataStore, authManager: AuthManager): Store<FavoriteKey, List<LightRecipe>> =
        StoreBuilder.from(Fetcher.of { _: FavoriteKey ->
            val ids = authManager.requireCredentials().let { favoritesApi.getFavoriteIds(it.id, it.token) }.items
            // The recipe calls run one after another in id order, and the list keeps that order:
            // three ids mean three recipe requests after the ids call, and no ids give an empty
            // list.
            ids.map { recipeApi.fetchRecipe(it).toLightRecipe() }
        }).disableCache().scope(GlobalScope).build()
}
