package wq

import com.gardenor.food.model.FilterDetails
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.RequestKey
import java.time.Instant

/**
 * Room entity `RequestPage`: one cached page of a list, stored under its request's type, key and
 * page number, with the total count, the search filters and the time it was saved. Its id joins
 * the page to its items (RequestPageOrder and the cross-ref tables).
 */
class RequestPage(
    @JvmField val key: String?,
    @JvmField val pageNumber: Int,
    @JvmField val type: String?,
    @JvmField val totalCount: Int,
    @JvmField val filters: Map<String, FilterDetails>?,
    @JvmField val id: String?,
    @JvmField val savedTimestamp: Instant,
) {
    /** The page of this request, saved now with no items counted yet. */
    @JvmOverloads
    constructor(
        requestKey: RequestKey,
        totalCount: Int = 0,
        filters: Map<String, FilterDetails>? = null,
        savedTimestamp: Instant = Instant.now(),
    ) : this(
        requestKey.key,
        (requestKey as? PagedRequestKey)?.getPageNumber() ?: 0,
        requestKey.requestType,
        totalCount,
        filters,
        pageIdOf(requestKey.requestType, requestKey.key, (requestKey as? PagedRequestKey)?.getPageNumber() ?: 0),
        savedTimestamp,
    )

    /** The id the page's items refer to. */
    val pageId: String get() = id ?: pageIdOf(type, key, pageNumber)

    override fun equals(other: Any?) = other is RequestPage && key == other.key &&
        pageNumber == other.pageNumber && type == other.type && totalCount == other.totalCount &&
        filters == other.filters && id == other.id && savedTimestamp == other.savedTimestamp

    override fun hashCode() = id.hashCode()

    override fun toString() =
        "RequestPage(type=$type, key=$key, pageNumber=$pageNumber, totalCount=$totalCount, id=$id, savedTimestamp=$savedTimestamp)"

    companion object {
        /** Type, key and page number make the page's id, e.g. "topRecipes/2024-05-01/10/1". */
        @JvmStatic
        fun pageIdOf(type: String?, key: String?, pageNumber: Int) = "$type/$key/$pageNumber"
    }
}
