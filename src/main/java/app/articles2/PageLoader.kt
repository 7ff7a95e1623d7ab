/*
 * Loads one stored request page, together with its article items and page-order rows, into an
 * ArticleListResponse inside a single transaction. call first scans every row and collects the id
 * column values as keys of two ArrayMaps with empty lists. It hands both maps to the DAO's
 * relationship loaders, then builds the result from the first row, taking its two lists from the
 * maps by that row's id. The cursor is closed on every call, while the statement is released only
 * in finalize.
 */
package app.articles2

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.collection.ArrayMap
import app.data.FiltersConverter
import wq.ArticleItem
import wq.ArticleListResponse
import wq.RequestPage
import wq.RequestPageOrder
import java.time.Instant
import java.util.concurrent.Callable

class PageLoader(
    val dao: ArticleDaoImpl,
    val __statement: RoomSQLiteQuery
) : Callable<ArticleListResponse?> {

    /**
     * Returns null when the query has no rows. A missing column or a null savedTimestamp throws,
     * which skips setTransactionSuccessful.
     */
    override fun call(): ArticleListResponse? {
        val __db = dao.__db
        // opens the transaction
        __db.beginTransaction()
        try {
            val __cursor = query(__db, __statement, true, null)
            try {
                val _cursorIndexOfKey: Int = getColumnIndexOrThrow(__cursor, "key")
                val _cursorIndexOfPageNumber: Int = getColumnIndexOrThrow(__cursor, "pageNumber")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(__cursor, "type")
                val _cursorIndexOfTotalCount: Int = getColumnIndexOrThrow(__cursor, "totalCount")
                val _cursorIndexOfFilters: Int = getColumnIndexOrThrow(__cursor, "filters")
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
                val _cursorIndexOfSavedTimestamp: Int = getColumnIndexOrThrow(__cursor, "savedTimestamp")
                val _collection: ArrayMap<String, ArrayList<ArticleItem>> =
                    ArrayMap<String, ArrayList<ArticleItem>>()
                val _collection_1: ArrayMap<String, ArrayList<RequestPageOrder>> =
                    ArrayMap<String, ArrayList<RequestPageOrder>>()
                // Rows sharing an id get one shared list in each map, because a list is only
                // created when the key is absent.
                while (__cursor.moveToNext()) {
                    val _tmpKey = __cursor.getString(_cursorIndexOfId)
                    if (_collection.get(_tmpKey) == null) {
                        _collection.put(_tmpKey, ArrayList<ArticleItem>())
                    }
                    val _tmpKey_1 = __cursor.getString(_cursorIndexOfId)
                    if (_collection_1.get(_tmpKey_1) == null) {
                        _collection_1.put(_tmpKey_1, ArrayList<RequestPageOrder>())
                    }
                }
                __cursor.moveToPosition(-1)
                // Both relationship loads use the keys gathered above. The lists they leave in the
                // maps are the ones placed into the result.
                dao.__relationshippersistenceModelDBLightArticle(_collection)
                dao.__relationshippersistenceModelDBRequestPageOrder(_collection_1)
                val _result: ArticleListResponse?
                if (__cursor.moveToFirst()) {
                    val _tmpKey_2: String?
                    if (__cursor.isNull(_cursorIndexOfKey)) {
                        _tmpKey_2 = null
                    } else {
                        _tmpKey_2 = __cursor.getString(_cursorIndexOfKey)
                    }
                    val _tmpPageNumber: Int
                    _tmpPageNumber = __cursor.getInt(_cursorIndexOfPageNumber)
                    val _tmpType: String?
                    if (__cursor.isNull(_cursorIndexOfType)) {
                        _tmpType = null
                    } else {
                        _tmpType = __cursor.getString(_cursorIndexOfType)
                    }
                    val _tmpTotalCount: Int
                    _tmpTotalCount = __cursor.getInt(_cursorIndexOfTotalCount)
                    val _tmpFilters: ByteArray?
                    if (__cursor.isNull(_cursorIndexOfFilters)) {
                        _tmpFilters = null
                    } else {
                        _tmpFilters = __cursor.getBlob(_cursorIndexOfFilters)
                    }
                    // The filters blob is passed to FiltersConverter as is, including when the
                    // column was null.
                    val _tmpFilters_1 = FiltersConverter.toFilters(_tmpFilters)
                    val _tmpId: String?
                    if (__cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = __cursor.getString(_cursorIndexOfId)
                    }
                    val _tmpSavedTimestamp: Long?
                    if (__cursor.isNull(_cursorIndexOfSavedTimestamp)) {
                        _tmpSavedTimestamp = null
                    } else {
                        _tmpSavedTimestamp = __cursor.getLong(_cursorIndexOfSavedTimestamp)
                    }
                    val _tmpSavedTimestamp_1: Instant?
                    _tmpSavedTimestamp_1 = _tmpSavedTimestamp?.let { Instant.ofEpochMilli(it) }
                    // The saved time is required. A null column throws IllegalStateException,
                    // while the other nullable page fields may stay null.
                    checkNotNull(_tmpSavedTimestamp_1) {
                        "Expected non-null ${"java.time.Instant"}, but it was null."
                    }
                    val _tmpOther: RequestPage
                    _tmpOther =
                        RequestPage(_tmpKey_2,_tmpPageNumber,_tmpType,_tmpTotalCount,_tmpFilters_1,_tmpId,_tmpSavedTimestamp_1)
                    // The id is read again to pick this page's lists. An id that is absent from a
                    // map gets a new empty list, so the result never holds a null list.
                    val _tmpKey_3 = __cursor.getString(_cursorIndexOfId)
                    val _tmpState: ArrayList<ArticleItem>
                    if (!_collection.containsKey(_tmpKey_3)) {
                        _tmpState = ArrayList<ArticleItem>()
                    } else {
                        _tmpState = _collection.get(_tmpKey_3)!!
                    }
                    val _tmpKey_4 = __cursor.getString(_cursorIndexOfId)
                    val _tmpState_1: ArrayList<RequestPageOrder>
                    if (!_collection_1.containsKey(_tmpKey_4)) {
                        _tmpState_1 = ArrayList<RequestPageOrder>()
                    } else {
                        _tmpState_1 = _collection_1.get(_tmpKey_4)!!
                    }
                    _result = ArticleListResponse(_tmpOther,_tmpState,_tmpState_1)
                } else {
                    _result = null
                }
                // marks the transaction as successful
                __db.setTransactionSuccessful()
                return _result
            } finally {
                // Only the cursor is closed here. __statement is not released in call, so the same
                // statement can be run by later calls until finalize releases it.
                __cursor.close()
            }
        } finally {
            // ends the transaction
            __db.endTransaction()
        }
    }

    fun finalize() {
        // releases the statement
        __statement.release()
    }
}
