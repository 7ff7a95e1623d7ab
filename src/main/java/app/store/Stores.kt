package app.store

import app.article2.Timestamped
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The value of key: the stored one while it is at most maxAge old (one with no save time was
 * kept in memory during this run), else a fetched one. A stored value is also fetched again in
 * the background when refreshInBackground is set. The origin tells whether it was fetched.
 */
suspend fun <K : Any, V : Timestamped> Store<K, V>.fetchWithMaxAge(
    key: K,
    maxAge: Duration,
    refreshInBackground: Boolean,
): StoreResponse.Data<V> {
    val stored = readStored(key)
    if (stored.origin == ResponseOrigin.Fetcher) return stored
    val savedAt = stored.value.timestamp
    if (savedAt != null && savedAt.plus(maxAge).isBefore(Instant.now())) {
        return StoreResponse.Data(fresh(key), ResponseOrigin.Fetcher)
    }
    if (refreshInBackground) {
        GlobalScope.launch { runCatching { fresh(key) } }
    }
    return stored
}

/** The stored value of key, or a fetched one when there is none. */
internal suspend fun <K : Any, V : Any> Store<K, V>.readStored(key: K): StoreResponse.Data<V> {
    val response = stream(StoreRequest.cached(key, refresh = false)).first {
        it is StoreResponse.Data || it is StoreResponse.Error
    }
    response.throwIfError()
    @Suppress("UNCHECKED_CAST")
    return response as StoreResponse.Data<V>
}

/** The values of key as they change, the stored one first; refresh also fetches it again. */
fun <K : Any, V : Any> Store<K, V>.stream(key: K, refresh: Boolean): Flow<V> =
    stream(StoreRequest.cached(key, refresh)).map {
        it.throwIfError()
        it
    }.filterIsInstance<StoreResponse.Data<V>>().map { it.value }
