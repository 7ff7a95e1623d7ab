/*
 * Reads and writes search category data. It finds a terms category by exact field values, inserts
 * and updates such categories and their cross-reference rows, and exposes a flow of the stored
 * 'searchCategories' request page with its related rows. The flow's callable reads the RequestPage
 * rows and gathers their ids into three maps. It hands each map to a loader, which fills the lists
 * through an IN query split into chunks of at most 999 keys. Writes go through the three adapter
 * fields, each inside a transaction, so a failure leaves no partial change.
 */
package app.articles2

import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import app.articles2.requests.RequestPageData
import app.articles2.requests.SearchCategoryListCrossRef
import app.data.FiltersConverter
import app.data.ListMultimapConverter
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMultimap
import com.google.common.collect.Multimap
import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import wq.RequestPage
import wq.RequestPageOrder

/**
 * Extends SearchCategoryDao and overrides its methods. saveSearchCategories hands the work back to
 * the superclass, inside a transaction.
 */
class SearchDao(val db: Database) : SearchCategoryDao(db) {

    /**
     * All three adapters are bound to the same database. Each is used only inside a transaction
     * opened by the method that calls it.
     */
    val categoryListCrossRefInsertionAdapter = SearchCategoryListCrossRefInsertionAdapter(db)
    val termsCategoryInsertionAdapter = SearchTermsCategoryInsertionAdapter(db)
    val termsCategoryUpdateAdapter = SearchTermsCategoryUpdateAdapter(db)

    /**
     * Returns the id of the first row whose title, icon id, icon URL and terms all equal the
     * arguments, or null when none matches. Terms are compared as a blob, so a row matches only
     * when its stored bytes equal what ListMultimapConverter.fromMultimap produces for terms.
     */
    public override suspend fun findTermsCategoryId(
        title: String?,
        iconId: Long?,
        iconUrl: String?,
        terms: Multimap<String, String>
    ): Long? {
        // SQL "IS ?" treats two NULLs as equal. So a null title, iconId or iconUrl matches a
        // row that holds the same nulls.
        val query = "SELECT id FROM SearchTermsCategory WHERE title IS ? AND iconid IS ? AND iconurl IS ? AND terms IS ?"
        // Four parameters, bound in query order below. Each null argument binds SQL NULL.
        val statement = RoomSQLiteQuery.acquire(query, 4)
        if (title == null) statement.bindNull(1) else statement.bindString(1, title)
        if (iconId == null) statement.bindNull(2) else statement.bindLong(2, iconId)
        if (iconUrl == null) statement.bindNull(3) else statement.bindString(3, iconUrl)
        val termsData = ListMultimapConverter.fromMultimap(terms)
        // If the converter yields null, the terms parameter is NULL and only rows with NULL terms
        // can match.
        if (termsData == null) {
            statement.bindNull(4)
        } else {
            statement.bindBlob(4, termsData)
        }
        // The signal lets the read be cancelled along with the calling coroutine. The false
        // argument means no transaction is opened for this single query.
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(db, false, cancellationSignal, Callable {
            val cursor = query(db, statement, false, null)
            try {
                // An empty result fails moveToFirst and gives null. A NULL id in the first row
                // also gives null.
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
            } finally {
                // The cursor is closed before the statement is released back to RoomSQLiteQuery's
                // pool. Each call acquires its own statement.
                cursor.close()
                statement.release()
            }
        })
    }

    /**
     * Appends to each list in the map every DaldaLor linked to that request page id through
     * DaldaLorListCrossRef.
     */
    fun loadBrandChannels(map: ArrayMap<String, ArrayList<DaldaLor>>) {
        // An empty map has no ids to look up, so the method returns before building an empty IN ()
        // list.
        if (map.isEmpty()) return
        // Load the relation in chunks of 999 keys
        if (map.size > 999) {
            // 999 keeps each IN list within SQLite's long-standing default limit on bound
            // parameters. Example: 2,500 keys run as chunks of 999, 999 and 502.
            val breakdown = ArrayMap<String, ArrayList<DaldaLor>>(999)
            var index = 0
            val size = map.size
            var count = 0
            while (index < size) {
                // The chunk holds the caller's own ArrayList objects, so rows added during the
                // recursive call land in the lists of the original map.
                breakdown.put(map.keyAt(index), map.valueAt(index))
                index++
                count++
                if (count == 999) {
                    // The recursive call sees at most 999 keys and so takes the direct query path
                    // below.
                    loadBrandChannels(breakdown)
                    // clear() drops only the chunk's entries. The lists it held stay filled in the
                    // original map.
                    breakdown.clear()
                    count = 0
                }
            }
            // Sends the remaining keys, 502 in the example above. It is skipped when the key count
            // is an exact multiple of 999.
            if (count > 0) loadBrandChannels(breakdown)
            return
        }
        // Joins DaldaLorListCrossRef to DaldaLor on channelId. It also returns the junction's
        // requestPageId as a sixteenth column, so each result row can be routed back to its key.
        val query = "SELECT `DaldaLor`.`id` AS `id`,`DaldaLor`.`title` AS `title`,`DaldaLor`.`savedTimestamp` AS `savedTimestamp`,`DaldaLor`.`iconid` AS `iconid`,`DaldaLor`.`iconurl` AS `iconurl`,`DaldaLor`.`iconlegend` AS `iconlegend`,`DaldaLor`.`iconcredit` AS `iconcredit`,`DaldaLor`.`iconwidth` AS `iconwidth`,`DaldaLor`.`iconheight` AS `iconheight`,`DaldaLor`.`coverid` AS `coverid`,`DaldaLor`.`coverurl` AS `coverurl`,`DaldaLor`.`coverlegend` AS `coverlegend`,`DaldaLor`.`covercredit` AS `covercredit`,`DaldaLor`.`coverwidth` AS `coverwidth`,`DaldaLor`.`coverheight` AS `coverheight`,_junction.`requestPageId` FROM `DaldaLorListCrossRef` AS _junction INNER JOIN `DaldaLor` ON (_junction.`channelId` = `DaldaLor`.`id`) WHERE _junction.`requestPageId` IN ("
        val builder = StringBuilder(query)
        val maxIndex = map.size
        // appendPlaceholders writes one comma-separated ? per key. With 3 keys the query ends IN
        // (?,?,?).
        appendPlaceholders(builder, maxIndex)
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), maxIndex + 0)
        // SQL parameters are 1-based. Keys are bound in the map's key iteration order, one per
        // placeholder.
        var index = 1
        val mapKeys = map.keys
        for (_item in mapKeys) {
            if (_item == null) statement.bindNull(index) else statement.bindString(index, _item)
            index++
        }
        val stmt = query(db, statement, false, null)
        try {
            // These positions follow the SELECT list: DaldaLor columns at 0 to 14, then
            // requestPageId at 15. Reordering the SELECT requires changing these numbers.
            val _columnIndexOfRequestPageId = 15
            val _columnIndexOfId = 0
            val _columnIndexOfTitle = 1
            val _columnIndexOfSavedTimestamp = 2
            val _columnIndexOfIconId = 3
            val _columnIndexOfIconUrl = 4
            val _columnIndexOfIconLegend = 5
            val _columnIndexOfIconCredit = 6
            val _columnIndexOfIconWidth = 7
            val _columnIndexOfIconHeight = 8
            val _columnIndexOfCoverId = 9
            val _columnIndexOfCoverUrl = 10
            val _columnIndexOfCoverLegend = 11
            val _columnIndexOfCoverCredit = 12
            val _columnIndexOfCoverWidth = 13
            val _columnIndexOfCoverHeight = 14
            while (stmt.moveToNext()) {
                val _tmpKey = stmt.getString(_columnIndexOfRequestPageId)
                // Rows whose key has no list in this map are skipped. A page linked to several
                // channels gets one entry per junction row.
                val _tmpRelation = map.getOrDefault(_tmpKey, null)
                if (_tmpRelation != null) {
                    val _tmpId: Long
                    _tmpId = stmt.getLong(_columnIndexOfId)
                    val _tmpTitle: String?
                    if (stmt.isNull(_columnIndexOfTitle)) _tmpTitle = null else _tmpTitle = stmt.getString(_columnIndexOfTitle)
                    val _tmpSavedTimestamp: Instant?
                    val _tmp: Long?
                    if (stmt.isNull(_columnIndexOfSavedTimestamp)) _tmp = null else _tmp = stmt.getLong(_columnIndexOfSavedTimestamp)
                    // savedTimestamp is stored as epoch milliseconds; a stored 1000 becomes
                    // 1970-01-01T00:00:01Z.
                    _tmpSavedTimestamp = if (_tmp != null) {
                        Instant.ofEpochMilli(_tmp)
                    } else {
                        null
                    }
                    val _tmpIcon: Photo?
                    if (!((((((stmt.isNull(_columnIndexOfIconId)) && (stmt.isNull(_columnIndexOfIconUrl))) && (stmt.isNull(_columnIndexOfIconLegend))) && (stmt.isNull(_columnIndexOfIconCredit))) && (stmt.isNull(_columnIndexOfIconWidth))) && (stmt.isNull(_columnIndexOfIconHeight)))) {
                        val _tmpIconId: Long?
                        if (stmt.isNull(_columnIndexOfIconId)) _tmpIconId = null else _tmpIconId = stmt.getLong(_columnIndexOfIconId)
                        val _tmpIconUrl: String?
                        if (stmt.isNull(_columnIndexOfIconUrl)) _tmpIconUrl = null else _tmpIconUrl = stmt.getString(_columnIndexOfIconUrl)
                        val _tmpIconLegend: PossibleHtmlString?
                        if (stmt.isNull(_columnIndexOfIconLegend)) _tmpIconLegend = null else _tmpIconLegend = PossibleHtmlString(stmt.getString(_columnIndexOfIconLegend))
                        val _tmpIconCredit: PossibleHtmlString?
                        if (stmt.isNull(_columnIndexOfIconCredit)) _tmpIconCredit = null else _tmpIconCredit = PossibleHtmlString(stmt.getString(_columnIndexOfIconCredit))
                        val _tmpIconWidth: Int?
                        if (stmt.isNull(_columnIndexOfIconWidth)) _tmpIconWidth = null else _tmpIconWidth = stmt.getInt(_columnIndexOfIconWidth)
                        val _tmpIconHeight: Int?
                        if (stmt.isNull(_columnIndexOfIconHeight)) _tmpIconHeight = null else _tmpIconHeight = stmt.getInt(_columnIndexOfIconHeight)
                        _tmpIcon = Photo(_tmpIconId, _tmpIconUrl, _tmpIconLegend, _tmpIconCredit, _tmpIconWidth, _tmpIconHeight)
                    } else {
                        _tmpIcon = null
                    }
                    val _tmpCover: Photo?
                    if (!((((((stmt.isNull(_columnIndexOfCoverId)) && (stmt.isNull(_columnIndexOfCoverUrl))) && (stmt.isNull(_columnIndexOfCoverLegend))) && (stmt.isNull(_columnIndexOfCoverCredit))) && (stmt.isNull(_columnIndexOfCoverWidth))) && (stmt.isNull(_columnIndexOfCoverHeight)))) {
                        val _tmpCoverId: Long?
                        if (stmt.isNull(_columnIndexOfCoverId)) _tmpCoverId = null else _tmpCoverId = stmt.getLong(_columnIndexOfCoverId)
                        val _tmpCoverUrl: String?
                        if (stmt.isNull(_columnIndexOfCoverUrl)) _tmpCoverUrl = null else _tmpCoverUrl = stmt.getString(_columnIndexOfCoverUrl)
                        val _tmpCoverLegend: PossibleHtmlString?
                        if (stmt.isNull(_columnIndexOfCoverLegend)) _tmpCoverLegend = null else _tmpCoverLegend = PossibleHtmlString(stmt.getString(_columnIndexOfCoverLegend))
                        val _tmpCoverCredit: PossibleHtmlString?
                        if (stmt.isNull(_columnIndexOfCoverCredit)) _tmpCoverCredit = null else _tmpCoverCredit = PossibleHtmlString(stmt.getString(_columnIndexOfCoverCredit))
                        val _tmpCoverWidth: Int?
                        if (stmt.isNull(_columnIndexOfCoverWidth)) _tmpCoverWidth = null else _tmpCoverWidth = stmt.getInt(_columnIndexOfCoverWidth)
                        val _tmpCoverHeight: Int?
                        if (stmt.isNull(_columnIndexOfCoverHeight)) _tmpCoverHeight = null else _tmpCoverHeight = stmt.getInt(_columnIndexOfCoverHeight)
                        _tmpCover = Photo(_tmpCoverId, _tmpCoverUrl, _tmpCoverLegend, _tmpCoverCredit, _tmpCoverWidth, _tmpCoverHeight)
                    } else {
                        _tmpCover = null
                    }
                    val _item_1 = DaldaLor(_tmpId, _tmpTitle, _tmpIcon, _tmpCover, _tmpSavedTimestamp)
                    // Appends rather than replaces, so the list collects every channel linked to
                    // that page id.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Fills each list with the RequestPageOrder rows whose requestPageId equals the list's key.
     * Keys are split into chunks of 999 in the same way as in loadBrandChannels.
     */
    fun loadRequestPageOrders(map: ArrayMap<String, ArrayList<RequestPageOrder>>) {
        if (map.isEmpty()) return
        // Load the relation in chunks of 999 keys
        if (map.size > 999) {
            val breakdown = ArrayMap<String, ArrayList<RequestPageOrder>>(999)
            var index = 0
            val size = map.size
            var count = 0
            while (index < size) {
                breakdown.put(map.keyAt(index), map.valueAt(index))
                index++
                count++
                if (count == 999) {
                    loadRequestPageOrders(breakdown)
                    breakdown.clear()
                    count = 0
                }
            }
            if (count > 0) loadRequestPageOrders(breakdown)
            return
        }
        val query = "SELECT `requestPageId`,`resultId`,`order`,`type` FROM `RequestPageOrder` WHERE `requestPageId` IN ("
        val builder = StringBuilder(query)
        val maxIndex = map.size
        appendPlaceholders(builder, maxIndex)
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), maxIndex + 0)
        var index = 1
        val mapKeys = map.keys
        for (_item in mapKeys) {
            if (_item == null) statement.bindNull(index) else statement.bindString(index, _item)
            index++
        }
        val stmt = query(db, statement, false, null)
        try {
            val _columnIndexOfRequestPageId = getColumnIndex(stmt, "requestPageId")
            // If the cursor lacks the key column, the lists stay unfilled. The finally block still
            // closes the cursor.
            if (_columnIndexOfRequestPageId == -1) return
            // The remaining columns are read at their fixed positions in the SELECT list.
            val _columnIndexOfResultId = 1
            val _columnIndexOfOrder = 2
            val _columnIndexOfType = 3
            while (stmt.moveToNext()) {
                val _tmpKey = stmt.getString(_columnIndexOfRequestPageId)
                val _tmpRelation = map.getOrDefault(_tmpKey, null)
                if (_tmpRelation != null) {
                    val _tmp: String?
                    if (stmt.isNull(0)) _tmp = null else _tmp = stmt.getString(0)
                    val _tmpResultId: Long
                    _tmpResultId = stmt.getLong(_columnIndexOfResultId)
                    val _tmpOrder: Int
                    _tmpOrder = stmt.getInt(_columnIndexOfOrder)
                    val _tmpType: String?
                    if (stmt.isNull(_columnIndexOfType)) _tmpType = null else _tmpType = stmt.getString(_columnIndexOfType)
                    val _item_1 = RequestPageOrder(_tmp, _tmpResultId, _tmpOrder, _tmpType)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Fills each list with the SearchTermsCategory rows linked to its key through
     * SearchCategoryListCrossRef. Keys are chunked like the other loaders.
     */
    fun loadSearchTermsCategories(map: ArrayMap<String, ArrayList<SearchTermsCategory>>) {
        if (map.isEmpty()) return
        // Load the relation in chunks of 999 keys
        if (map.size > 999) {
            val breakdown = ArrayMap<String, ArrayList<SearchTermsCategory>>(999)
            var index = 0
            val size = map.size
            var count = 0
            while (index < size) {
                breakdown.put(map.keyAt(index), map.valueAt(index))
                index++
                count++
                if (count == 999) {
                    loadSearchTermsCategories(breakdown)
                    breakdown.clear()
                    count = 0
                }
            }
            if (count > 0) loadSearchTermsCategories(breakdown)
            return
        }
        val query = "SELECT `SearchTermsCategory`.`id` AS `id`,`SearchTermsCategory`.`title` AS `title`,`SearchTermsCategory`.`terms` AS `terms`,`SearchTermsCategory`.`savedTimestamp` AS `savedTimestamp`,`SearchTermsCategory`.`iconid` AS `iconid`,`SearchTermsCategory`.`iconurl` AS `iconurl`,`SearchTermsCategory`.`iconlegend` AS `iconlegend`,`SearchTermsCategory`.`iconcredit` AS `iconcredit`,`SearchTermsCategory`.`iconwidth` AS `iconwidth`,`SearchTermsCategory`.`iconheight` AS `iconheight`,_junction.`requestPageId` FROM `SearchCategoryListCrossRef` AS _junction INNER JOIN `SearchTermsCategory` ON (_junction.`categoryId` = `SearchTermsCategory`.`id`) WHERE _junction.`requestPageId` IN ("
        val builder = StringBuilder(query)
        val maxIndex = map.size
        appendPlaceholders(builder, maxIndex)
        val statement = RoomSQLiteQuery.acquire(builder.append(")").toString(), maxIndex + 0)
        var index = 1
        val mapKeys = map.keys
        for (_item in mapKeys) {
            if (_item == null) statement.bindNull(index) else statement.bindString(index, _item)
            index++
        }
        val stmt = query(db, statement, false, null)
        try {
            // requestPageId is the eleventh selected column, after the ten category columns at 0
            // to 9.
            val _columnIndexOfRequestPageId = 10
            val _columnIndexOfId = 0
            val _columnIndexOfTitle = 1
            val _columnIndexOfTerms = 2
            val _columnIndexOfSavedTimestamp = 3
            val _columnIndexOfIconId = 4
            val _columnIndexOfIconUrl = 5
            val _columnIndexOfIconLegend = 6
            val _columnIndexOfIconCredit = 7
            val _columnIndexOfIconWidth = 8
            val _columnIndexOfIconHeight = 9
            while (stmt.moveToNext()) {
                val _tmpKey = stmt.getString(_columnIndexOfRequestPageId)
                val _tmpRelation = map.getOrDefault(_tmpKey, null)
                if (_tmpRelation != null) {
                    val _tmpId: Long
                    _tmpId = stmt.getLong(_columnIndexOfId)
                    val _tmpTitle: String?
                    if (stmt.isNull(_columnIndexOfTitle)) _tmpTitle = null else _tmpTitle = stmt.getString(_columnIndexOfTitle)
                    val _tmpTerms: ImmutableMultimap<String, String>
                    val _tmp: ByteArray?
                    if (stmt.isNull(_columnIndexOfTerms)) _tmp = null else _tmp = stmt.getBlob(_columnIndexOfTerms)
                    // Terms are decoded from the blob and copied into an ImmutableListMultimap.
                    // When the converter returns null, the next step throws IllegalStateException
                    // and the whole load stops.
                    val _tmpDecodedTerms = ListMultimapConverter.toMultimap(_tmp)?.let { ImmutableListMultimap.copyOf(it) }
                    if (_tmpDecodedTerms == null) {
                        throw IllegalStateException("Expected non-null com.google.common.collect.ListMultimap<java.lang.String, java.lang.String>, but it was null.")
                    } else {
                        _tmpTerms = _tmpDecodedTerms
                    }
                    val _tmpSavedTimestamp: Instant?
                    val _tmp_1: Long?
                    if (stmt.isNull(_columnIndexOfSavedTimestamp)) _tmp_1 = null else _tmp_1 = stmt.getLong(_columnIndexOfSavedTimestamp)
                    _tmpSavedTimestamp = if (_tmp_1 != null) {
                        Instant.ofEpochMilli(_tmp_1)
                    } else {
                        null
                    }
                    val _tmpIcon: Photo?
                    if (!((((((stmt.isNull(_columnIndexOfIconId)) && (stmt.isNull(_columnIndexOfIconUrl))) && (stmt.isNull(_columnIndexOfIconLegend))) && (stmt.isNull(_columnIndexOfIconCredit))) && (stmt.isNull(_columnIndexOfIconWidth))) && (stmt.isNull(_columnIndexOfIconHeight)))) {
                        val _tmpIconId: Long?
                        if (stmt.isNull(_columnIndexOfIconId)) _tmpIconId = null else _tmpIconId = stmt.getLong(_columnIndexOfIconId)
                        val _tmpIconUrl: String?
                        if (stmt.isNull(_columnIndexOfIconUrl)) _tmpIconUrl = null else _tmpIconUrl = stmt.getString(_columnIndexOfIconUrl)
                        val _tmpIconLegend: PossibleHtmlString?
                        if (stmt.isNull(_columnIndexOfIconLegend)) _tmpIconLegend = null else _tmpIconLegend = PossibleHtmlString(stmt.getString(_columnIndexOfIconLegend))
                        val _tmpIconCredit: PossibleHtmlString?
                        if (stmt.isNull(_columnIndexOfIconCredit)) _tmpIconCredit = null else _tmpIconCredit = PossibleHtmlString(stmt.getString(_columnIndexOfIconCredit))
                        val _tmpIconWidth: Int?
                        if (stmt.isNull(_columnIndexOfIconWidth)) _tmpIconWidth = null else _tmpIconWidth = stmt.getInt(_columnIndexOfIconWidth)
                        val _tmpIconHeight: Int?
                        if (stmt.isNull(_columnIndexOfIconHeight)) _tmpIconHeight = null else _tmpIconHeight = stmt.getInt(_columnIndexOfIconHeight)
                        _tmpIcon = Photo(_tmpIconId, _tmpIconUrl, _tmpIconLegend, _tmpIconCredit, _tmpIconWidth, _tmpIconHeight)
                    } else {
                        _tmpIcon = null
                    }
                    val _item_1 = SearchTermsCategory(_tmpId, _tmpTitle!!, _tmpIcon, _tmpTerms, _tmpSavedTimestamp)
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Emits the first RequestPage row whose type is 'searchCategories', with its channels,
     * categories and orders. It emits null when no such row exists.
     */
    public override fun observeSearchCategories(): Flow<RequestPageData?> {
        val query = "SELECT * FROM RequestPage WHERE type = 'searchCategories'"
        val statement = RoomSQLiteQuery.acquire(query, 0)
        // The flow re-runs the query whenever any of these tables changes, since each one feeds
        // the result.
        val tables = arrayOf("DaldaLorListCrossRef", "DaldaLor", "SearchCategoryListCrossRef", "SearchTermsCategory", "RequestPageOrder", "RequestPage")
        return CoroutinesRoom.createFlow(db, true, tables, object : Callable<RequestPageData?> {
            override fun call(): RequestPageData? {
                val _result: RequestPageData?
                db.beginTransaction()
                try {
                    val stmt = query(db, statement, true, null)
                    try {
                        // getColumnIndexOrThrow fails the read when a column is missing, instead
                        // of returning -1.
                        val columnIndexOfKey = getColumnIndexOrThrow(stmt, "key")
                        val columnIndexOfPageNumber = getColumnIndexOrThrow(stmt, "pageNumber")
                        val columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
                        val columnIndexOfTotalCount = getColumnIndexOrThrow(stmt, "totalCount")
                        val columnIndexOfFilters = getColumnIndexOrThrow(stmt, "filters")
                        val columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                        val columnIndexOfSavedTimestamp = getColumnIndexOrThrow(stmt, "savedTimestamp")
                        // Each map is keyed by RequestPage id. Every id gets an empty list first,
                        // which gives the loaders keys to query and lets the lookups below find a
                        // list even when no related rows exist.
                        val _collectionBrandChannels = ArrayMap<String, ArrayList<DaldaLor>>()
                        val _collectionCategories = ArrayMap<String, ArrayList<SearchTermsCategory>>()
                        val _collectionOrders = ArrayMap<String, ArrayList<RequestPageOrder>>()
                        while (stmt.moveToNext()) {
                            val tmpKey = stmt.getString(columnIndexOfId)
                            // A repeated id keeps its existing list rather than getting a new one.
                            if (_collectionBrandChannels.getOrDefault(tmpKey, null) == null) {
                                _collectionBrandChannels.put(tmpKey, ArrayList())
                            }
                            if (_collectionCategories.getOrDefault(tmpKey, null) == null) {
                                _collectionCategories.put(tmpKey, ArrayList())
                            }
                            if (_collectionOrders.getOrDefault(tmpKey, null) == null) {
                                _collectionOrders.put(tmpKey, ArrayList())
                            }
                        }
                        // Rewinds the cursor before the loaders run, because the rows are read
                        // again below.
                        stmt.moveToPosition(-1)
                        // The loaders fill the lists in place, for every matching row's id, though
                        // only the first row becomes the result.
                        loadBrandChannels(_collectionBrandChannels)
                        loadSearchTermsCategories(_collectionCategories)
                        loadRequestPageOrders(_collectionOrders)
                        // Only the first row is mapped. An empty cursor yields null.
                        if (stmt.moveToFirst()) {
                            val tmpPageKey: String?
                            if (stmt.isNull(columnIndexOfKey)) tmpPageKey = null else tmpPageKey = stmt.getString(columnIndexOfKey)
                            val tmpPageNumber: Int
                            tmpPageNumber = stmt.getInt(columnIndexOfPageNumber)
                            val tmpType: String?
                            if (stmt.isNull(columnIndexOfType)) tmpType = null else tmpType = stmt.getString(columnIndexOfType)
                            val tmpTotalCount: Int
                            tmpTotalCount = stmt.getInt(columnIndexOfTotalCount)
                            val _tmp: ByteArray?
                            if (stmt.isNull(columnIndexOfFilters)) _tmp = null else _tmp = stmt.getBlob(columnIndexOfFilters)
                            val tmpFilters = FiltersConverter.toFilters(_tmp)
                            val tmpId: String?
                            if (stmt.isNull(columnIndexOfId)) tmpId = null else tmpId = stmt.getString(columnIndexOfId)
                            val tmpSavedTimestamp: Instant
                            val _tmp_1: Long?
                            if (stmt.isNull(columnIndexOfSavedTimestamp)) _tmp_1 = null else _tmp_1 = stmt.getLong(columnIndexOfSavedTimestamp)
                            // RequestPage requires savedTimestamp. A NULL makes the read throw, so
                            // the transaction ends without being marked successful.
                            tmpSavedTimestamp = if (_tmp_1 != null) {
                                Instant.ofEpochMilli(_tmp_1)
                            } else {
                                throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                            }
                            val _tmpData: RequestPage = RequestPage(tmpPageKey, tmpPageNumber, tmpType, tmpTotalCount, tmpFilters, tmpId, tmpSavedTimestamp)
                            // Falls back to an empty list when the id has no entry in the map.
                            val _tmpChannelsCollection = _collectionBrandChannels.getOrDefault(stmt.getString(columnIndexOfId), null) ?: ArrayList<DaldaLor>()
                            val _tmpCategories_1 = _collectionCategories.getOrDefault(stmt.getString(columnIndexOfId), null) ?: ArrayList<SearchTermsCategory>()
                            val _tmpItems_1 = _collectionOrders.getOrDefault(stmt.getString(columnIndexOfId), null) ?: ArrayList<RequestPageOrder>()
                            _result = RequestPageData(_tmpData, _tmpChannelsCollection, _tmpCategories_1, _tmpItems_1)
                        } else {
                            _result = null
                        }
                        // Reached only after every read above succeeded. db.endTransaction() in the outer
                        // finally runs on every path, including exceptions.
                        db.setTransactionSuccessful()
                    } finally {
                        stmt.close()
                    }
                } finally {
                    db.endTransaction()
                }
                return _result
            }

            // The same statement object is reused by every run of call(), so its release is deferred
            // until this callable is finalized rather than done after each query.
            fun finalize() {
                statement.release()
            }
        })
    }

    /**
     * Inserts one category in its own transaction and returns the row id it was stored under.
     * Through the adapter's nullif, an id of 0 is inserted as NULL, so the database chooses the
     * key.
     */
    public override suspend fun insertTermsCategory(category: SearchTermsCategory): Long =
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                val _result = termsCategoryInsertionAdapter.insertAndReturnId(category)
                db.setTransactionSuccessful()
                _result
            } finally {
                db.endTransaction()
            }
        })

    /**
     * withTransaction makes every write done by the superclass commit or roll back together.
     */
    public override suspend fun saveSearchCategories(page: ResultPage<SearchCategory>) =
        db.withTransaction { super.saveSearchCategories(page) }

    /**
     * Runs the INSERT OR REPLACE for each cross ref in one transaction. An exception on any row
     * rolls back the rows before it, and an empty list commits nothing.
     */
    public override suspend fun replaceCategoryCrossRefs(categoryCache: List<SearchCategoryListCrossRef>) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                categoryListCrossRefInsertionAdapter.insert(categoryCache)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /**
     * Rewrites the row whose id equals matchingCategory.id. If no row has that id, nothing
     * changes.
     */
    public override suspend fun updateTermsCategory(matchingCategory: SearchTermsCategory) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                termsCategoryUpdateAdapter.handle(matchingCategory)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    /**
     * Passes an ArticleOrListCall built from this DAO and the new items to db.transaction, and
     * returns the LongArray that call produces.
     */
    public override suspend fun insertTermsCategories(newItems: List<SearchTermsCategory>): LongArray =
        db.transaction(ArticleOrListCall(1, this, newItems))

}
