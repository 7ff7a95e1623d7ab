package daldalor

import app.network.DaldaLorApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.DetailedDaldaLor
import kotlinx.coroutines.GlobalScope

/**
 * A brand channel with its sections, by id, kept in memory once fetched.
 */
object DetailedDaldaLorStoreFactory {
    @JvmStatic
    fun create(api: DaldaLorApi): Store<Long, DetailedDaldaLor> =
        StoreBuilder.from(Fetcher.of { id: Long -> api.getDaldaLor(id) }).scope(GlobalScope).build()
}
