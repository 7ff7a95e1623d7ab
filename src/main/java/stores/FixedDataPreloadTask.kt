package stores

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import common.NoKey
import preload.Preloader

/** Fetches the one value of a single-value store (today's recipes, the last articles ...) into it. */
class FixedDataPreloadTask<T : Any>(private val store: Store<NoKey, T>) : Preloader {
    override suspend fun run() {
        store.fresh(NoKey)
    }
}
