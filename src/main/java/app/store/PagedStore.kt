package app.store

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.PagedRequestKey
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope

/**
 * A list read page by page: each page is one entry of a Store4 store, under the key that names
 * the page. A refresh of a page drops the other pages of that list that were read, whose items
 * may have moved.
 */
class PagedStore<K : PagedRequestKey, V : Any>(
    private val store: Store<K, ResultPage<V>>,
) {
    private val loadedKeys = ConcurrentHashMap.newKeySet<K>()

    /** The page of key: the stored one, or fetched when there is none or force is set. */
    suspend fun getPage(key: K, force: Boolean = false): ResultPage<V> = load(key, force).value

    /** The page of key as getPage gives it, with where it came from. */
    suspend fun load(key: K, force: Boolean = false): StoreResponse.Data<ResultPage<V>> {
        if (force) return StoreResponse.Data(refresh(key), ResponseOrigin.Fetcher)
        return store.readStored(key).also { loadedKeys.add(key) }
    }

    /** Fetches the page of key again. */
    suspend fun refresh(key: K): ResultPage<V> {
        loadedKeys.filter { it != key && it.withPageNumber(key.getPageNumber()) == key }.forEach {
            store.clear(it)
            loadedKeys.remove(it)
        }
        return store.fresh(key).also { loadedKeys.add(key) }
    }

    companion object {
        /** A paged store that fetches each page with fetch and keeps the pages in memory. */
        @JvmStatic
        fun <K : PagedRequestKey, V : Any> of(fetch: suspend (K) -> ResultPage<V>): PagedStore<K, V> =
            PagedStore(StoreBuilder.from(Fetcher.of(fetch)).scope(GlobalScope).build())
    }
}
