package contentstores

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.google.common.collect.ImmutableMap

/** The stores of the full contents by id, by the kind of content ("article", "recipe"). */
class ContentStores(val stores: ImmutableMap<String, *>) {

    /** The full content of the given kind with this id, from that kind's store. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> getItem(id: Long, type: String): T = (stores.getValue(type) as Store<Long, T>).get(id)
}
