package holders

import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import common.NoKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A fixed list handed out as the store of one value that the graph names it (the debug screen's
 * sample articles, which the article pager reads again from it): every read answers [items].
 */
class ListHolder<T : Any>(val items: List<T>) : Store<NoKey, List<T>> {
    override fun stream(request: StoreRequest<NoKey>): Flow<StoreResponse<List<T>>> =
        flowOf(StoreResponse.Data(items, ResponseOrigin.SourceOfTruth))

    override suspend fun clear(key: NoKey) = Unit

    override suspend fun clearAll() = Unit
}
