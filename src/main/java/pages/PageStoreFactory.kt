package pages

import app.article2.ContentType
import app.articles2.PageDao
import app.network.PageApi
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.gardenor.food.model.Page
import kotlinx.coroutines.GlobalScope

/**
 * The special pages by id, with their parts' recipes, kept in the page cache: a page read once is
 * shown from there, also offline, until it is fetched again.
 */
object PageStoreFactory {
    @JvmStatic
    fun create(api: PageApi, dao: PageDao): Store<Long, Page> =
        StoreBuilder.from(
            Fetcher.of { id: Long -> api.getPage(id, true, 10, ContentType.RECIPE) },
            SourceOfTruth.of(
                reader = dao::observePage,
                writer = dao::replacePage,
            ),
        ).scope(GlobalScope).build()
}
